package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import h8.MemberRepository;

import h9.BaseViewModel;

/**
 * 會員註冊 ViewModel
 */
public final class RegisterViewModel extends BaseViewModel {
    public final MemberRepository repository;
    
    // Data 狀態
    public final MutableLiveData nameState;
    public final MutableLiveData emailState;
    public final MutableLiveData passwordState;
    public final MutableLiveData phoneState;
    public final MutableLiveData resultState;
    
    /**
     * All five LiveData start with no value. This class makes no request of its own.
     */
    public RegisterViewModel(MemberRepository repository) {
        super();
        this.repository = repository;
        this.nameState = new MutableLiveData();
        this.emailState = new MutableLiveData();
        this.passwordState = new MutableLiveData();
        this.phoneState = new MutableLiveData();
        this.resultState = new MutableLiveData();
    }

    /**
     * Checks the phone (09 and eight digits) and the password (at least six characters), posting
     * each field's error ("" when it is right), then asks the server for the SMS code.
     */
    public final void register(String phone, String password) {
        String phoneError = phone.trim().matches("09\\d{8}") ? "" : "請輸入 09 開頭的 10 碼手機號碼";
        String passwordError = password.length() >= 6 ? "" : "密碼至少需要 6 個字元";
        phoneState.setValue(phoneError);
        passwordState.setValue(passwordError);
        if (phoneError.isEmpty() && passwordError.isEmpty()) {
            repository.requestRegisterCode(phone.trim(), new ViewModelCallback(0, this));
        }
    }
}
