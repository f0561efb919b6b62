package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.MemberFlags;
import com.google.android.gms.internal.measurement.g6_2;
import com.onesignal.b4_2;

import f9.UserSession;

import h8.MainRepository;
import h8.MemberRepository;

import h9.BaseViewModel;
import h9.HomeCallback;
import h9.NetworkAware;

import ke.a_2;

import fj.NoOpCallback;

import ue.AppServices;

public final class HomeViewModel extends BaseViewModel implements NetworkAware {
    public final MainRepository mainRepository;
    public final MemberRepository memberRepository;
    public final MutableLiveData homePageData;
    public final MutableLiveData bannerList;
    public final MutableLiveData movieList;
    public final MutableLiveData cinemaList;

    /**
     * Sends tags only when a push id is stored; an empty id skips the call.
     */
    public static void syncPushTags() {
        Typeface typeface = AppController.fontTypeface;
        AppServices.getAppController().getReadStoreManager();
        String pushId = UserSession.getOneSignalId();
        if (pushId.length() > 0) {
            b4_2.S(pushId, null, new NoOpCallback());
        }

    }

    public HomeViewModel(SavedStateHandle savedStateHandle,
                         MainRepository mainRepository,
                         MemberRepository memberRepository) {
        a_2.p("savedStateHandle", savedStateHandle);
        a_2.p("mainRepository", mainRepository);
        a_2.p("memberRepository", memberRepository);
        super();
        this.mainRepository = mainRepository;
        this.memberRepository = memberRepository;
        Typeface typeface = AppController.fontTypeface;
        this.homePageData = savedStateHandle.d(AppServices.getAppController().homePageData, "homePageData", true);
        this.bannerList = new MutableLiveData();
        this.movieList = new MutableLiveData();
        this.cinemaList = new MutableLiveData();
        // When loggedIn is false, neither push tags nor member flags are synced.
        boolean loggedIn = g6_2.w();
        if (loggedIn) {
            AppServices.getAppController().getReadStoreManager();
            boolean needsSync;
            // Push tags are sent only while the stored sync flag is unset, but member flags are
            // synced on every construction.
            if (!UserSession.hasSyncedTags()) {
                needsSync = true;
            } else {
                needsSync = false;
            }

            if (needsSync) {
                syncPushTags();
            }

            MemberRepository repository = this.memberRepository;
            String token = g6_2.o();
            repository.syncFlags(token, MemberFlags.ALL);
        }

    }

    @Override
    public final void onNetworkRestored() {
        Typeface typeface = AppController.fontTypeface;
        boolean connected = AppServices.getAppController().isNetworkConnected();
        if (connected) {
            // Home data is not loaded by the constructor; only loadHome or a restored connection
            // loads it.
            this.loadHome();
        }

    }

    public final void loadHome() {
        this.setStatus(RequestStatus.LOADING);
        Typeface typeface = AppController.fontTypeface;
        String token = g6_2.o();
        HomeCallback callback = new HomeCallback(this, 0);
        this.mainRepository.loadHome(token, callback);
    }
}
