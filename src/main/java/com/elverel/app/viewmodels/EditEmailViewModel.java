/*
 * Sends a verification mail for an e-mail address through the member repository, using the
 * signed-in member's token.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import common.UserSession;

import h8.MemberRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class EditEmailViewModel extends BaseViewModel {
    public final MemberRepository repository;
    /**
     * The field starts empty, and sendVerifyMail does not read it; that method takes its address
     * as an argument.
     */
    public String email;
    public final MutableLiveData sendStatus;
    public final MutableLiveData verifyStatus;
    public final MutableLiveData errorData;

    public EditEmailViewModel(MemberRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.email = "";
        this.sendStatus = new MutableLiveData();
        this.verifyStatus = new MutableLiveData();
        this.errorData = new MutableLiveData();
    }

    /**
     * Mails a verification link to this address, which becomes the member's: the reply goes to
     * errorData, the address's state to verifyStatus.
     */
    public final void sendVerifyMail(String address) {
        // The address is passed as given, with no trimming or empty check here. The reply is
        // handled by a ViewModelCallback over this view model.
        repository.sendVerifyMail(UserSession.getUserToken(), address, new ViewModelCallback(1, this));
    }
}
