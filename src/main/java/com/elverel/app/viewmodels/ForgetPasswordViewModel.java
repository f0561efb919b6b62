/*
 * Starts a password reset by phone number, checking the input locally before any request is made.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import h8.MemberRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class ForgetPasswordViewModel extends BaseViewModel {
    public final MemberRepository repository;
    public final MutableLiveData resetStatus;
    public final MutableLiveData errorData;

    public ForgetPasswordViewModel(MemberRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.resetStatus = new MutableLiveData();
        this.errorData = new MutableLiveData();
    }

    /** Asks the server to send an SMS code to the member with this phone; an empty one is refused. */
    public final void requestReset(String phone) {
        // Trimming makes an entry of only spaces count as empty, so "   " is refused with a
        // message in errorData and no request goes out. A null phone throws here.
        if (phone.trim().isEmpty()) {
            errorData.setValue("請輸入手機號碼");
            return;
        }
        // The trimmed number is sent, so " 123 " goes out as "123". No session token is passed to
        // this request.
        repository.forgetPassword(phone.trim(), new ViewModelCallback(0, this));
    }
}
