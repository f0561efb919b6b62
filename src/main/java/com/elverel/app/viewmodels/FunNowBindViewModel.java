package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import h8.FunNowRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only the bind status; the constructor issues no request.
 */
public final class FunNowBindViewModel extends BaseViewModel {
    public final FunNowRepository repository;
    public final MutableLiveData bindStatus;

    public FunNowBindViewModel(FunNowRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.bindStatus = new MutableLiveData();
    }
}
