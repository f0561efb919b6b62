/*
 * Binds the member to outside services and shows their points. The constructor gives the holders
 * their starting values, then starts the FunNow point load and the third-party point load. Each
 * load reads the member token from UserSession, sends a request through a repository's service and
 * wraps the reply in a ResultMapper. The ResultMapper then hands the reply to a ViewModelCallback,
 * and each method here passes a different number, 0 to 3, to that callback. loadMember instead
 * hands its callback straight to the member repository.
 */
package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;

import h9.BaseViewModel;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import com.elverel.app.api.RequestStatus;

import network.Callbacks;

import u.ResultMapper;
import h8.MemberRepository;
import h8.ThirdPartyRepository;

import common.UserSession;

public final class ThirdPartyBindViewModel extends BaseViewModel {
    public final MutableLiveData<String> statusLiveData;

    public final MutableLiveData accountLiveData;
    public final MutableLiveData pointLiveData;
    public final MutableLiveData bindingIdLiveData;

    public final MutableLiveData familyMartLiveData;
    public final MutableLiveData funNowLiveData;
    public final MutableLiveData thirdPartyLiveData;
    public final MutableLiveData resultLiveData;
    public boolean pointsLoaded;

    public final ThirdPartyRepository thirdPartyRepository;
    public final MemberRepository memberRepository;

    public ThirdPartyBindViewModel(ThirdPartyRepository thirdPartRepository, MemberRepository memberRepository) {
        super();
        this.thirdPartyRepository = thirdPartRepository;
        this.memberRepository = memberRepository;
        this.statusLiveData = new MutableLiveData("");
        this.accountLiveData = new MutableLiveData("");
        this.pointLiveData = new MutableLiveData();
        // Starts at -1L, not null, so observers get a number before any binding id arrives.
        this.bindingIdLiveData = new MutableLiveData(-1L);

        this.familyMartLiveData = new MutableLiveData();
        this.funNowLiveData = new MutableLiveData();
        this.thirdPartyLiveData = new MutableLiveData();
        this.resultLiveData = new MutableLiveData();

        // Both loads run only after every holder above is created, because their callbacks may
        // write to those holders. The FunNow load does not set LOADING, but the third-party load
        // after it does.
        loadFunNowPoint();
        loadThirdPartyPoint();
    }

    /**
     * Loads the member through the member repository
     */
    public final void loadMember() {

        setStatus(RequestStatus.LOADING);

        String memberId = UserSession.getUserToken();

        ViewModelCallback callback = new ViewModelCallback(0, this);
        // Unlike the other loads, no ResultMapper is used here; getMemberCenter receives the
        // ViewModelCallback directly.
        this.memberRepository.getMemberCenter(memberId, callback);
    }

    /**
     * Loads the FamilyMart login page
     */
    public final void loadFamilyMartLoginPage() {
        setStatus(RequestStatus.LOADING);
        String memberId = UserSession.getUserToken();
        // The member's id goes with the token: the page binds the account that logs in to this member.
        String serviceToken = UserSession.getUserId();

        ViewModelCallback callback = new ViewModelCallback(1, this);

        ThirdPartyRepository repo = this.thirdPartyRepository;
        ResultMapper apiCallback = new ResultMapper(28, callback);
        repo.service.getFamilyMartLoginPage(memberId, serviceToken).enqueue(Callbacks.wrap(apiCallback));
    }

    public final void loadThirdPartyPoint() {
        setStatus(RequestStatus.LOADING);
        String memberId = UserSession.getUserToken();

        ViewModelCallback callback = new ViewModelCallback(2, this);

        ThirdPartyRepository repo = this.thirdPartyRepository;
        ResultMapper apiCallback = new ResultMapper(0, callback);
        ThirdPartyRepository client = repo;
        client.service.getThirdPartyPoint(memberId, "11").enqueue(Callbacks.wrap(apiCallback));
    }

    public final void loadFunNowPoint() {

        // No LOADING status is set before this request, so a screen observing the status sees no
        // change from this load alone.
        String memberId = UserSession.getUserToken();

        ViewModelCallback callback = new ViewModelCallback(3, this);

        ThirdPartyRepository repo = this.thirdPartyRepository;
        ResultMapper apiCallback = new ResultMapper(29, callback);
        ThirdPartyRepository client = repo;
        client.service.getFunNowPoint(memberId).enqueue(Callbacks.wrap(apiCallback));

    }

}
