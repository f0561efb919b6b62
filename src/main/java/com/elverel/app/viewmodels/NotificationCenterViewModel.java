package com.elverel.app.viewmodels;


import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.Transformations;
import com.elverel.app.AppController;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import com.elverel.app.ui.elverel.fragments.ViewModelMappers;
import common.UserSession;

import kotlinx.coroutines.flow.Flow;

import h8.NotificationRepository;
import u.ResultMapper;

import h9.BaseViewModel;
import h9.OnResumeAware;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import kotlin.jvm.internal.Intrinsics;

import androidx.collection.ArrayMap;


public final class NotificationCenterViewModel extends BaseViewModel
    implements OnResumeAware {

  public final NotificationRepository repository;
  public final MutableLiveData<Object> notificationLiveData;
  public final MediatorLiveData<String> notificationTitles;
  public Flow notificationPager;
  public final MutableLiveData<Boolean> refreshStatus;
  public final MutableLiveData<Boolean> isLoading;

  public NotificationCenterViewModel(NotificationRepository repository) {
    super();
    Intrinsics.checkNotNullParameter(repository, "repository");
    this.repository = repository;

    notificationLiveData = new MutableLiveData<>();
    // The mapping runs only while notificationTitles has an active observer.
    MediatorLiveData liveData = (MediatorLiveData) Transformations.map(notificationLiveData, ViewModelMappers.notificationMapper);
    this.notificationTitles = liveData;
    this.refreshStatus = new MutableLiveData<>();
    this.isLoading = new MutableLiveData<>();
  }

  @Override
  public void onResume() {
    if (AppController.getInstance().isNetworkConnected()) refreshStatus.setValue(true);
  }

  public void submitForm(ArrayMap form) {
    final String token = UserSession.getUserToken();
    final ViewModelCallback callback = new ViewModelCallback(21, this);
    final JsonObject builder = new JsonObject();
    // Keys must be Strings and values JsonElements. Any other type makes the casts below throw
    // ClassCastException.
    final int size = form.size();
    // Copy each key/value pair of the map into the form
    for (int index = 0; index < size; index++) {
      builder.add((String) form.keyAt(index), (JsonElement) form.valueAt(index));
    }
    // The reply goes through a ResultMapper into a ViewModelCallback bound to this view model.
    final ResultMapper handler = new ResultMapper(11, callback);
    repository.submitForm(token, builder, handler);
  }

  /**
   * Shows this tab's notifications (0 events, 1 news, 2 the member's), a page at a time; each page
   * read gives the tab's unread count to notificationLiveData.
   */
  public void selectTab(final int tab) {
    // Every call, even for the same tab, makes a new Pager. Each paging source reads the session
    // token when it is created, and NotificationRepository.PAGE_SIZE sets the page size.
    notificationPager = androidx.paging.CachedPagingDataKt.cachedIn(
        new androidx.paging.Pager<>(new androidx.paging.PagingConfig(NotificationRepository.PAGE_SIZE),
            null, () -> new h8.NotificationPages(repository, UserSession.getUserToken(), tab, notificationLiveData)).getFlow(),
        androidx.lifecycle.ViewModelKt.getViewModelScope(this));
  }
}
