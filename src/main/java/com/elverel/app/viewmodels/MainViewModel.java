package com.elverel.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.R;

import com.orhanobut.hawk.Hawk;

import h9.AppViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MainViewModel extends AppViewModel {

  public final SavedStateHandle savedState;
  public final MutableLiveData<Integer> selectedIndexLiveData;
  public final MutableLiveData<Integer> homeLiveData;
  public final MutableLiveData<Integer> badgeLiveData;
  public final MutableLiveData<String> toastLiveData;
  public final MutableLiveData<Integer> selectIndexLiveData;
  public final MutableLiveData<Boolean> isTicketRecordChecked = new MutableLiveData<>(false);
  public final MutableLiveData<Boolean> isResumed = new MutableLiveData<>();
  public boolean isFirstLaunch;
  public int selectedIndexId;

  public MainViewModel(final SavedStateHandle savedStateHandle, final Application application) {
    super(application);
    Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
    savedState = savedStateHandle;
    selectedIndexLiveData = new MutableLiveData<>();
    homeLiveData = new MutableLiveData<>();
    badgeLiveData = new MutableLiveData<>();
    toastLiveData = new MutableLiveData<>();
    Integer integer = savedStateHandle.get("selectIndexId");
    // This falls back to the movie tab when no index was saved under "selectIndexId".
    selectedIndexId = integer != null ? integer : R.id.indexMovie;
    // selectIndexLiveData is backed by the saved state, so a value set on it is stored under the
    // same key. selectedIndexId is a plain copy read once and does not follow it.
    selectIndexLiveData = savedState.getLiveData("selectIndexId", R.id.indexMovie);

    // Hawk must be built before delete is called. The isBuilt check avoids building it a second
    // time.
    if (!Hawk.isBuilt()) {
      Hawk.init(application.getApplicationContext()).build();
    }
    Hawk.delete("BUNDLE_MEMBER_TICKET_RECORD2017");
    Hawk.delete("BUNDLE_MEMBER_TICKET_RECORD2019");
    Hawk.delete("BUNDLE_MEMBER_TICKET_RECORD20190");
    Hawk.delete("BUNDLE_MEMBER_TICKET_RECORD20191");
  }
}
