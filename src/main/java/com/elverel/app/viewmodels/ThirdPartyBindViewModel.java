package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import apiclient.ClientCallback;
import apiclient.ThirdPartyApiClient;

import base.BaseViewModel;
import base.ThirdPartyBindCallback;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.google.android.gms.internal.measurement.g6_2;

import network.Callbacks;

import repositories.ApiResultCallback;
import repositories.MemberRepository;
import repositories.PointResultCallback;
import repositories.ThirdPartyRepository;

import services.AppServices;

import tokens.TokenStore;

/**
 * Binding of third-party accounts and their point balances. Each request passes a different
 * number, 0 to 3, to ThirdPartyBindCallback.
 */
public final class ThirdPartyBindViewModel extends BaseViewModel {
    public final MutableLiveData statusLiveData;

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
        // Status and account start as empty strings and the binding id starts as -1L, so observers
        // see a value before any response.
        this.statusLiveData = new MutableLiveData("");
        this.accountLiveData = new MutableLiveData("");
        this.pointLiveData = new MutableLiveData();
        this.bindingIdLiveData = new MutableLiveData(-1L);

        this.familyMartLiveData = new MutableLiveData();
        this.funNowLiveData = new MutableLiveData();
        this.thirdPartyLiveData = new MutableLiveData();
        this.resultLiveData = new MutableLiveData();

        // Both point loads start on construction. The FunNow load goes first and sets no LOADING
        // status; the third-party load then sets it.
        loadFunNowPoint();
        loadThirdPartyPoint();
    }

    /**
     * Loads the member through the member repository
     */
    public final void loadMember() {

        // LOADING is set before the member id is read and the request is sent.
        setRequestStatus(RequestStatus.LOADING);

        Typeface typeface = AppController.defaultTypeface;
        String memberId = g6_2.o();

        ThirdPartyBindCallback callback = new ThirdPartyBindCallback(this, 0);
        this.memberRepository.fetchMember(memberId, callback);
    }

    /**
     * Loads the FamilyMart login page
     */
    public final void loadFamilyMartLoginPage() {
        setRequestStatus(RequestStatus.LOADING);
        Typeface typeface = AppController.defaultTypeface;
        String memberId = g6_2.o();
        // refresh() runs before the token is read from TokenStore. Keep that order when changing
        // this method.
        AppServices.getInstance().refresh();
        String serviceToken = TokenStore.getToken();

        ThirdPartyBindCallback callback = new ThirdPartyBindCallback(this, 1);

        ThirdPartyRepository repo = this.thirdPartyRepository;
        ApiResultCallback apiCallback = new ApiResultCallback(28, callback);
        ThirdPartyApiClient client = repo.client;
        // This request is wrapped in ClientCallback(2, …), while the others here use
        // Callbacks.wrap.
        client.service.getFamilyMartLoginPage(memberId, serviceToken).enqueue(new ClientCallback(2, apiCallback));
    }

    public final void loadThirdPartyPoint() {
        setRequestStatus(RequestStatus.LOADING);
        Typeface typeface = AppController.defaultTypeface;
        String memberId = g6_2.o();

        ThirdPartyBindCallback callback = new ThirdPartyBindCallback(this, 2);

        ThirdPartyRepository repo = this.thirdPartyRepository;
        PointResultCallback apiCallback = new PointResultCallback(0, callback);
        ThirdPartyApiClient client = repo.client;
        // The member id and the fixed value "11" are the only arguments sent.
        client.service.getThirdPartyPoint(memberId, "11").enqueue(Callbacks.wrap(apiCallback));
    }

    /**
     * Unlike the other loads, this one does not set RequestStatus.LOADING.
     */
    public final void loadFunNowPoint() {

        Typeface typeface = AppController.defaultTypeface;
        String memberId = g6_2.o();

        ThirdPartyBindCallback callback = new ThirdPartyBindCallback(this, 3);

        ThirdPartyRepository repo = this.thirdPartyRepository;
        ApiResultCallback apiCallback = new ApiResultCallback(29, callback);
        ThirdPartyApiClient client = repo.client;
        client.service.getFunNowPoint(memberId).enqueue(Callbacks.wrap(apiCallback));

    }

}
