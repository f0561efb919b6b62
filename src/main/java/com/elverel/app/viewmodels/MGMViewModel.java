package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;

import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import common.UserSession;

import network.Callbacks;

import h8.MemberRepository;

import h9.BaseViewModel;


import kotlin.jvm.internal.Intrinsics;

import u.ResultMapper;

public final class MGMViewModel extends BaseViewModel {

  public final MutableLiveData mgmCodeData;
  public final MutableLiveData<RequestStatus> mgmCodeStatus;

  public MGMViewModel(final MemberRepository repository) {
    super();
    Intrinsics.checkNotNullParameter(repository, "repository");
    mgmCodeData = new MutableLiveData<>();
    mgmCodeStatus = new MutableLiveData<>();

    setStatus(RequestStatus.LOADING);
    final String token = UserSession.getUserToken();
    final ResultMapper result = new ResultMapper(19, new ViewModelCallback(16, this));
    // The repository is used only here, for its service, and is not kept in a field. No request is
    // made after the constructor.
    final MemberRepository apiClient = repository;
    apiClient.service.getMGMCode(token).enqueue(Callbacks.wrap(result));
  }

  /** The status of the code's request is mgmCodeStatus, which the screen observes. */
  @Override
  public MutableLiveData<?> getStatus() {
    return mgmCodeStatus;
  }
}
