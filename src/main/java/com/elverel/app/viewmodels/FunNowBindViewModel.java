/*
 * Requests a verification code for binding a phone number to the signed-in member through the
 * repository.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import common.UserSession;

import h8.FunNowRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class FunNowBindViewModel extends BaseViewModel {
    public final FunNowRepository repository;
    public final MutableLiveData bindStatus;

    public FunNowBindViewModel(FunNowRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.bindStatus = new MutableLiveData();
    }

    /** Asks FunNow to send a code to this phone; the reply goes to bindStatus. */
    public final void sendCode(String phone) {
        // The phone is sent as given, without trimming or an empty check, together with the
        // session token.
        repository.sendCode(UserSession.getUserToken(), phone, new ViewModelCallback(0, this));
    }
}
