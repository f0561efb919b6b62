/*
 * Checks an account with a code sent to it. The account and password holders carry the typed
 * values, and accountErrorText is derived from the account value through a mapper.
 * requestValidationCode sends the account as login_id in a JSON request and reports through
 * callback number 4. verify sends the account, password and verificationToken to
 * repository.validate and reports through callback number 3. The token starts empty, and no method
 * here writes it.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.LiveData;

import androidx.lifecycle.Transformations;

import h9.BaseViewModel;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import u.ResultMapper;

import kotlin.jvm.internal.Intrinsics;

import com.elverel.app.ui.elverel.fragments.FragmentMappers;

import com.google.gson.JsonObject;

import network.Callbacks;

import h8.MemberRepository;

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
    public final LiveData accountErrorText;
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
        // Transformations.map recomputes the text only while the result has an active observer,
        // each time account changes.
        this.accountErrorText = Transformations.map(this.account, FragmentMappers.ACCOUNT_ERROR_TEXT);
        this.verificationToken = "";
    }

    public final void verify() {

        Object acc = this.account.getValue();
        // verify requires both account and password; a null value throws here and nothing is sent,
        // unlike requestValidationCode, which just returns.
        Intrinsics.checkNotNull(acc);
        String accString = (String) acc;

        Object pw = this.password.getValue();
        Intrinsics.checkNotNull(pw);
        String pwString = (String) pw;
        // This is still the constructor's empty string unless other code has stored a token.
        String token = this.verificationToken;

        ViewModelCallback callback = new ViewModelCallback(3, this);
        this.repository.validate(accString, pwString, token, callback);

    }

    public final void requestValidationCode() {
        String account = (String) this.account.getValue();
        // Only null is skipped; an empty account string is still sent as login_id.
        if (account != null) {
            ViewModelCallback callback = new ViewModelCallback(4, this);
            MemberRepository repo = this.repository;
            ResultMapper apiCallback = new ResultMapper(26, callback);
            MemberRepository client = repo;
            JsonObject params = new JsonObject();
            // Every field but login_id is fixed, so two requests for the same account send the
            // same body.
            params.addProperty("sid", "elverel_app");
            params.addProperty("action", 1);
            params.addProperty("login_type", "ftc");
            params.addProperty("v_type", "mobile");
            params.addProperty("login_id", account);
            client.service.requestValidationCode(params).enqueue(Callbacks.wrap(apiCallback));
        }

    }
}
