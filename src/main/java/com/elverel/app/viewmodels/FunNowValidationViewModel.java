package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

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

    public FunNowValidationViewModel(FunNowRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.validateStatus = new MutableLiveData();
        this.sendStatus = new MutableLiveData();
        this.errorData = new MutableLiveData();
        this.verificationCode = "";
    }
}
