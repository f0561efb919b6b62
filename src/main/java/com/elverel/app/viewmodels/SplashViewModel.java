/*
 * Starts loading the app's startup data as soon as it is constructed. Both LiveData holders are
 * created before the call, so the SplashCallback bound to this view model finds them in place
 * whenever the repository answers. The stored user token is passed to MainRepository.loadAppData
 * along with that callback.
 */
package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;

import h9.BaseViewModel;
import base.SplashCallback;

import common.UserSession;

import h8.MainRepository;
import h8.MemberRepository;

public final class SplashViewModel extends BaseViewModel {
    public final MutableLiveData statusLiveData;
    public final MutableLiveData eventLiveData;

    public final MainRepository mainRepository;
    public final MemberRepository memberRepository;

    public SplashViewModel(MainRepository mainRepository, MemberRepository memberRepository) {
        super();
        this.mainRepository = mainRepository;
        this.memberRepository = memberRepository;
        this.statusLiveData = new MutableLiveData();
        this.eventLiveData = new MutableLiveData();
        String id = UserSession.getUserToken();
        // The member id from UserSession.getUserToken() and a SplashCallback are handed to mainRepository, which
        // delivers the result.
        SplashCallback callback = new SplashCallback(this, 1);
        mainRepository.loadAppData(id, callback);
    }
}
