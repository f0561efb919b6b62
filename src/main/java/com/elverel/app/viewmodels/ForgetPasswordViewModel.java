package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import h8.MemberRepository;

import h9.BaseViewModel;

import ke.a_2;

/**
 * Holds reset status and error data; the constructor starts no request.
 */
public final class ForgetPasswordViewModel extends BaseViewModel {
    public final MemberRepository repository;
    public final MutableLiveData resetStatus;
    public final MutableLiveData errorData;

    public ForgetPasswordViewModel(MemberRepository repository) {
        a_2.p("repository", repository);
        super();
        this.repository = repository;
        this.resetStatus = new MutableLiveData();
        this.errorData = new MutableLiveData();
    }
}
