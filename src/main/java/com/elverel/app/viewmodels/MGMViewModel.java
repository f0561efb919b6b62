package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.LoadCallback;
import com.google.android.gms.internal.measurement.g6_2;

import di.CallAdapter;

import h8.MemberRepository;

import h9.BaseViewModel;

import k8.MemberApiClient;

import ke.KotlinUtils;

import u.ResultCallback;

public final class MGMViewModel extends BaseViewModel {

  public final MutableLiveData mgmCodeData;
  public final MutableLiveData<RequestStatus> mgmCodeStatus;

  /**
   * The request is sent from the constructor. The repository is used only to reach its API client
   * and is not kept.
   */
  public MGMViewModel(final MemberRepository repository) {
    super();
    KotlinUtils.checkNotNullParameter("repository", repository);
    mgmCodeData = new MutableLiveData<>();
    mgmCodeStatus = new MutableLiveData<>();

    // This is set before the call is enqueued, so LOADING can never overwrite a status set by the
    // callback.
    setRequestStatus(RequestStatus.LOADING);
    Typeface typeface = AppController.defaultTypeface;
    final String token = g6_2.o();
    final ResultCallback result = new ResultCallback(19, new LoadCallback(16, this));
    final MemberApiClient apiClient = repository.apiClient;
    apiClient.service.getMGMCode(token).enqueue(CallAdapter.adapt(result));
  }
}
