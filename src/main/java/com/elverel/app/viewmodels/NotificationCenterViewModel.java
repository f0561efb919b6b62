package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.f_2;
import com.elverel.app.AppController;
import com.elverel.app.ui.elverel.fragments.LoadCallback;
import com.elverel.app.ui.elverel.fragments.ViewModelMappers;
import com.google.android.gms.internal.measurement.g6_2;

import gi.PagingDataFlow;

import h8.NotificationRepository;
import h8.ResponseHandler;

import h9.BaseViewModel;
import h9.OnResumeAware;

import hf.FormBuilder;
import hf.FormValue;

import ke.KotlinUtils;

import s.z_2;

import ue.AppServices;

public final class NotificationCenterViewModel extends BaseViewModel
    implements OnResumeAware {

  public final NotificationRepository repository;
  public final MutableLiveData<Object> notificationLiveData;
  public final MediatorLiveData<String> notificationTitles;
  public PagingDataFlow notificationPager;
  public final MutableLiveData<Boolean> refreshStatus;
  public final MutableLiveData<Boolean> isLoading;

  public NotificationCenterViewModel(NotificationRepository repository) {
    super();
    KotlinUtils.checkNotNullParameter("repository", repository);
    this.repository = repository;

    notificationLiveData = new MutableLiveData<>();
    // notificationTitles is recomputed from notificationLiveData through the notification mapper.
    MediatorLiveData liveData = f_2.U(notificationLiveData, ViewModelMappers.notificationMapper);
    this.notificationTitles = liveData;
    this.refreshStatus = new MutableLiveData<>();
    this.isLoading = new MutableLiveData<>();
  }

  @Override
  public void onResume() {
    Typeface typeface = AppController.defaultTypeface;
    if (AppServices.getInstance().isNetworkConnected()) refreshStatus.setValue(true);
  }

  /**
   * Entries are copied by index from 0 to form.C - 1, in that order. A form with C equal to 0
   * sends no fields.
   */
  public void submitForm(z_2 form) {
    Typeface typeface = AppController.defaultTypeface;
    final String token = g6_2.o();
    final LoadCallback callback = new LoadCallback(21, this);
    final FormBuilder builder = new FormBuilder();
    final int size = form.C;
    // Copy each key/value pair of the map into the form
    for (int index = 0; index < size; index++) {
      // Keys are cast to String and values to FormValue. An entry of another type throws before
      // any request is sent.
      builder.add((String) form.i(index), (FormValue) form.m(index));
    }
    final ResponseHandler handler = new ResponseHandler(11, callback);
    // The form goes straight through the repository's API client. The result arrives via the
    // handler wrapping LoadCallback.
    repository.apiClient.submitForm(token, builder, handler);
  }
}
