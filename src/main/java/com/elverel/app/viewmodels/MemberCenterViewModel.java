package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import com.bumptech.glide.f_2;
import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.ViewModelMappers;
import com.google.android.gms.internal.measurement.g6_2;

import h8.MemberRepository;

import h9.BaseViewModel;
import h9.MemberCenterCallback;
import h9.OnResumeAware;

import ke.KotlinUtils;

import ue.AppServices;

/**
 * Card, name, points, level and banner are all derived from the single memberStatus value.
 */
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

  public MemberCenterViewModel(final MemberRepository repository) {
    super();
    KotlinUtils.checkNotNullParameter("repository", repository);
    this.repository = repository;

    memberStatus = new MutableLiveData<>();
    cardStatus = new MutableLiveData<>();
    nameStatus = new MutableLiveData<>();
    pointsStatus = new MutableLiveData<>();
    bannerStatus = new MutableLiveData<>();
    memberId = "";

    // All five mapped values share memberStatus as their source, so one member center response
    // updates them together.
    memberCardLiveData = f_2.U(memberStatus, ViewModelMappers.cardMapper);
    memberNameLiveData = f_2.U(memberStatus, ViewModelMappers.nameMapper);
    memberPointsLiveData = f_2.U(memberStatus, ViewModelMappers.pointsMapper);
    memberLevelLiveData = f_2.U(memberStatus, ViewModelMappers.levelMapper);
    memberBannerLiveData = f_2.U(memberStatus, ViewModelMappers.bannerMapper);
  }

  /**
   * The member center reloads on every resume while online. When offline, the last loaded values
   * stay as they are.
   */
  @Override
  public void onResume() {
    Typeface typeface = AppController.defaultTypeface;
    if (AppServices.getInstance().isNetworkConnected()) loadMemberCenter();
  }

  public void loadMemberCenter() {
    // LOADING is shown only before the first result arrives. Later reloads keep current data on
    // screen without a loading state.
    if (memberStatus.getValue() == null) setRequestStatus(RequestStatus.LOADING);
    Typeface typeface = AppController.defaultTypeface;
    repository.getMemberCenter(g6_2.o(), new MemberCenterCallback(this, 0));
  }
}
