package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import common.UserSession;

import h8.FunNowRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Tracks sending and validating separately. verificationCode starts empty, not null.
 */
public final class FunNowValidationViewModel extends BaseViewModel {
    public final FunNowRepository repository;
    public final MutableLiveData validateStatus;
    public final MutableLiveData sendStatus;
    public final MutableLiveData errorData;
    public String verificationCode;
    /** The phone the code was sent to, and as the screen shows it. */
    public String phone = "";
    public final MutableLiveData<String> maskedPhone = new MutableLiveData<>();

    public FunNowValidationViewModel(FunNowRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.validateStatus = new MutableLiveData();
        this.sendStatus = new MutableLiveData();
        this.errorData = new MutableLiveData();
        this.verificationCode = "";
    }

    /** Asks FunNow to send the code to the phone again; the reply goes to sendStatus. */
    public final void resendCode() {
        repository.sendCode(UserSession.getUserToken(), phone, new ViewModelCallback(0, this));
    }

    /** Binds the FunNow account of the phone with verificationCode; the reply goes to validateStatus. */
    public final void validate() {
        repository.bind(UserSession.getUserToken(), phone, verificationCode.trim(), new ViewModelCallback(1, this));
    }
}
