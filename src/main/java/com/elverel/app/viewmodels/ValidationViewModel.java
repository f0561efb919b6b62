package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.e0_2;

import apiclient.MemberApiClient;

import base.BaseViewModel;
import base.ValidationCallback;

import callbacks.MemberResultCallback;

import checks.Checks;

import com.bumptech.glide.f_2;
import com.elverel.app.ui.elverel.fragments.FragmentMappers;

import json.JsonParams;

import network.Callbacks;

import repositories.MemberRepository;

/**
 * Holds account and password input. It requests a validation code and verifies the member.
 */
public final class ValidationViewModel extends BaseViewModel {

    public final MutableLiveData account;
    public final MutableLiveData password;
    public String verificationToken;

    public final MutableLiveData statusLiveData;

    public final MutableLiveData messageLiveData;

    public final MutableLiveData resultLiveData;
    public final MutableLiveData codeLiveData;
    public final MutableLiveData eventLiveData;
    public final MutableLiveData accountErrorLiveData;
    public final e0_2 accountErrorText;
    public boolean codeSent;

    public final MemberRepository repository;

    public ValidationViewModel(MemberRepository repository) {
        super();
        this.repository = repository;
        this.account = new MutableLiveData();
        this.password = new MutableLiveData();
        this.statusLiveData = new MutableLiveData();
        this.messageLiveData = new MutableLiveData();
        this.resultLiveData = new MutableLiveData();
        this.codeLiveData = new MutableLiveData();
        this.eventLiveData = new MutableLiveData();
        this.accountErrorLiveData = new MutableLiveData();
        // The error text is derived from account through FragmentMappers.ACCOUNT_ERROR_TEXT.
        this.accountErrorText = f_2.U(this.account, FragmentMappers.ACCOUNT_ERROR_TEXT);
        // verify() sends whatever token is held here, which is the empty string until it is
        // assigned.
        this.verificationToken = "";
    }

    public final void verify() {

        // Both account and password must be set before verify; a null value fails the check before
        // any request.
        Object acc = this.account.getValue();
        Checks.checkNotNull(acc);
        String accString = (String) acc;

        Object pw = this.password.getValue();
        Checks.checkNotNull(pw);
        String pwString = (String) pw;
        // The token is read at call time, so a token assigned after this call is not used.
        String token = this.verificationToken;

        ValidationCallback callback = new ValidationCallback(this, 3);
        this.repository.validate(accString, pwString, token, callback);

    }

    public final void requestValidationCode() {
        // With no account entered this returns silently, and no status or message is posted. An
        // empty string is still sent.
        String account = (String) this.account.getValue();
        if (account != null) {
            ValidationCallback callback = new ValidationCallback(this, 4);
            MemberRepository repo = this.repository;
            MemberResultCallback apiCallback = new MemberResultCallback(26, callback);
            MemberApiClient client = repo.client;
            JsonParams params = new JsonParams();
            // Every parameter is fixed except login_id, which carries the entered account.
            params.addString("sid", "elverel_app");
            params.addNumber("action", 1);
            params.addString("login_type", "ftc");
            params.addString("v_type", "mobile");
            params.addString("login_id", account);
            client.service.requestValidationCode(params).enqueue(Callbacks.wrap(apiCallback));
        }

    }
}
