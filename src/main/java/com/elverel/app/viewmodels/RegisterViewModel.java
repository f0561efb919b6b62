package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import repository.UserRepository;

import viewmodel.BaseViewModel;

/**
 * 會員註冊 ViewModel
 */
public final class RegisterViewModel extends BaseViewModel {
    public final UserRepository repository;
    
    // Data 狀態
    public final MutableLiveData nameState;
    public final MutableLiveData emailState;
    public final MutableLiveData passwordState;
    public final MutableLiveData phoneState;
    public final MutableLiveData resultState;
    
    /**
     * All five LiveData start with no value. This class makes no request of its own.
     */
    public RegisterViewModel(UserRepository repository) {
        super();
        this.repository = repository;
        this.nameState = new MutableLiveData();
        this.emailState = new MutableLiveData();
        this.passwordState = new MutableLiveData();
        this.phoneState = new MutableLiveData();
        this.resultState = new MutableLiveData();
    }
}
