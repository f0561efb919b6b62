package com.elverel.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.R;

import g5.KeyValueStore;

import h9.AppViewModel;

import ke.KotlinUtils;

public final class MainViewModel extends AppViewModel {

  public final SavedStateHandle savedState;
  public final MutableLiveData<Integer> selectedIndexLiveData;
  public final MutableLiveData<Integer> homeLiveData;
  public final MutableLiveData<Integer> badgeLiveData;
  public final MutableLiveData<String> toastLiveData;
  public final MutableLiveData<Integer> selectIndexLiveData;
  public boolean isTicketRecordChecked;
  public boolean isFirstLaunch;
  public int selectedIndexId;

  public MainViewModel(final SavedStateHandle savedStateHandle, final Application application) {
    super(application);
    KotlinUtils.checkNotNullParameter("savedStateHandle", savedStateHandle);
    savedState = savedStateHandle;
    selectedIndexLiveData = new MutableLiveData<>();
    homeLiveData = new MutableLiveData<>();
    badgeLiveData = new MutableLiveData<>();
    toastLiveData = new MutableLiveData<>();
    Integer integer = savedStateHandle.get("lastSelectIndexId");
    // This falls back to the movie tab when no index was saved under "lastSelectIndexId".
    selectedIndexId = integer != null ? integer : R.id.indexMovie;
    selectIndexLiveData = savedState.d(R.id.indexMovie, "selectIndexId", true);

    // The store is loaded at most once, and before the clears below, so they act on loaded
    // entries.
    if (!KeyValueStore.isLoaded()) {
      KeyValueStore.getInstance(application.getApplicationContext()).load();
    }
    // These four ticket record keys are removed every time this view model is built, so values
    // under them never outlive one instance.
    KeyValueStore.clear("BUNDLE_MEMBER_TICKET_RECORD2017");
    KeyValueStore.clear("BUNDLE_MEMBER_TICKET_RECORD2019");
    KeyValueStore.clear("BUNDLE_MEMBER_TICKET_RECORD20190");
    KeyValueStore.clear("BUNDLE_MEMBER_TICKET_RECORD20191");
  }
}
