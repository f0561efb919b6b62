package com.elverel.app.viewmodels;


import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.Transformations;
import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.ViewModelMappers;
import common.UserSession;

import h8.MemberRepository;

import h9.BaseViewModel;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import h9.OnResumeAware;

import kotlin.jvm.internal.Intrinsics;


public final class MemberCenterViewModel extends BaseViewModel implements OnResumeAware {

  public final MemberRepository repository;
  public final MutableLiveData memberStatus;
  public final MutableLiveData<RequestStatus> cardStatus;
  public final MutableLiveData<RequestStatus> nameStatus;
  public final MutableLiveData<RequestStatus> pointsStatus;
  public final MutableLiveData<RequestStatus> bannerStatus;
  public final MediatorLiveData<String> memberCardLiveData;
  public final MediatorLiveData<String> memberNameLiveData;
  public final MediatorLiveData<Integer> memberPointsLiveData;
  public final MediatorLiveData<String> memberLevelLiveData;
  public final MediatorLiveData<String> memberBannerLiveData;
  public String memberId;
  /** The member centre's banners, the member's recent orders, and the message of a failed load. */
  public final MutableLiveData banners = new MutableLiveData();
  public final MutableLiveData orders = new MutableLiveData();
  public final MutableLiveData<String> errorMessage = new MutableLiveData<>();

  public MemberCenterViewModel(final MemberRepository repository) {
    super();
    Intrinsics.checkNotNullParameter(repository, "repository");
    this.repository = repository;

    memberStatus = new MutableLiveData<>();
    cardStatus = new MutableLiveData<>();
    nameStatus = new MutableLiveData<>();
    pointsStatus = new MutableLiveData<>();
    bannerStatus = new MutableLiveData<>();
    memberId = "";

    // A mapped value is computed only while it has an active observer, so a field nobody observes
    // is not recomputed when memberStatus changes.
    memberCardLiveData = (MediatorLiveData) Transformations.map(memberStatus, ViewModelMappers.cardMapper);
    memberNameLiveData = (MediatorLiveData) Transformations.map(memberStatus, ViewModelMappers.nameMapper);
    memberPointsLiveData = (MediatorLiveData) Transformations.map(memberStatus, ViewModelMappers.pointsMapper);
    memberLevelLiveData = (MediatorLiveData) Transformations.map(memberStatus, ViewModelMappers.levelMapper);
    memberBannerLiveData = (MediatorLiveData) Transformations.map(memberStatus, ViewModelMappers.bannerMapper);
  }

  @Override
  public void onResume() {
    if (AppController.getInstance().isNetworkConnected()) loadMemberCenter();
  }

  public void loadMemberCenter() {
    // LOADING is set only while memberStatus is still empty. Once it holds a value, a reload from
    // onResume keeps the earlier data instead of going back to a loading state.
    if (memberStatus.getValue() == null) setStatus(RequestStatus.LOADING);
    repository.getMemberCenter(UserSession.getUserToken(), new ViewModelCallback(0, this));
  }
}
