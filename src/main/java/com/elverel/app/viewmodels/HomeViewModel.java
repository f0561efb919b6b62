/*
 * Backs the home screen: it restores the home page data from saved state, or takes it from
 * AppController, and loads it again through the main repository. On construction a signed-in
 * member gets the OneSignal external user id set if tags were not yet synced, and member flags
 * refreshed. loadHome sets LOADING and hands the request to the repository with a HomeCallback
 * over this view model. onNetworkRestored calls loadHome after reconnection.
 */
package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.MemberFlags;
import com.onesignal.OneSignal;

import common.UserSession;

import h8.MainRepository;
import h8.MemberRepository;

import h9.BaseViewModel;
import h9.HomeCallback;
import h9.NetworkAware;

import kotlin.jvm.internal.Intrinsics;

import fj.NoOpCallback;

public final class HomeViewModel extends BaseViewModel implements NetworkAware {
    public final MainRepository mainRepository;
    public final MemberRepository memberRepository;
    public final MutableLiveData homePageData;
    public final MutableLiveData bannerList;
    public final MutableLiveData movieList;
    public final MutableLiveData cinemaList;

    /**
     * The method is static and uses only session state, so it runs without an instance. The stored
     * OneSignal id is passed as the external user id along with a NoOpCallback.
     */
    public static void syncPushTags() {
        AppController.getInstance().getReadStoreManager();
        String pushId = UserSession.getOneSignalId();
        // An empty id skips the OneSignal call entirely.
        if (pushId.length() > 0) {
            OneSignal.setExternalUserId(pushId, null, new NoOpCallback());
        }

    }

    public HomeViewModel(SavedStateHandle savedStateHandle,
                         MainRepository mainRepository,
                         MemberRepository memberRepository) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Intrinsics.checkNotNullParameter(mainRepository, "mainRepository");
        Intrinsics.checkNotNullParameter(memberRepository, "memberRepository");
        this.mainRepository = mainRepository;
        this.memberRepository = memberRepository;
        // A value already in saved state wins; the AppController data is used only as the initial
        // value when the key is missing.
        this.homePageData = savedStateHandle.getLiveData("homePageData", AppController.getInstance().getHomePageData());
        this.bannerList = new MutableLiveData();
        this.movieList = new MutableLiveData();
        this.cinemaList = new MutableLiveData();
        // A session that is not logged in skips both the push sync and the flag refresh.
        boolean loggedIn = UserSession.isLoggedIn();
        if (loggedIn) {
            AppController.getInstance().getReadStoreManager();
            boolean needsSync;
            // needsSync is the negation of hasSyncedTags, so members whose tags are already synced
            // make no OneSignal call.
            if (!UserSession.hasSyncedTags()) {
                needsSync = true;
            } else {
                needsSync = false;
            }

            if (needsSync) {
                syncPushTags();
            }

            MemberRepository repository = this.memberRepository;
            String token = UserSession.getUserToken();
            // This runs on every construction while signed in, whatever the sync step above
            // decided.
            repository.syncFlags(token, MemberFlags.ALL);
        }

    }

    @Override
    public final void onNetworkRestored() {
        boolean connected = AppController.getInstance().isNetworkConnected();
        // The connection is checked again before reloading, so a restore event that arrives while
        // still offline sends nothing.
        if (connected) {
            this.loadHome();
        }

    }

    public final void loadHome() {
        this.setStatus(RequestStatus.LOADING);
        String token = UserSession.getUserToken();
        HomeCallback callback = new HomeCallback(this, 0);
        // Only the session token goes to the repository; HomeCallback is built from this view
        // model and 0.
        this.mainRepository.loadHome(token, callback);
    }
}
