package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import h8.MemberRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * Holds the update result and error data; the constructor starts no request.
 */
public final class EditPasswordViewModel extends BaseViewModel {
    public final MemberRepository repository;
    public final MutableLiveData updateStatus;
    public final MutableLiveData errorData;

    public EditPasswordViewModel(MemberRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.updateStatus = new MutableLiveData();
        this.errorData = new MutableLiveData();
    }
}
