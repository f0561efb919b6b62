/*
 * Changes the signed-in member's password through the member repository, with the phone taken from
 * updateStatus.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import common.UserSession;

import h8.MemberRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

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

    /** Changes the password of the member with the phone in updateStatus; the reply goes to errorData. */
    public final void updatePassword(String oldPassword, String newPassword) {
        // A null value becomes an empty string. Any other value is sent through toString()
        // untrimmed, so " 123" keeps its leading space.
        Object phone = updateStatus.getValue();
        // The old and new passwords are passed through unchanged, with no length or match check
        // here.
        repository.updatePassword(UserSession.getUserToken(), phone == null ? "" : phone.toString(), oldPassword, newPassword,
                new ViewModelCallback(0, this));
    }
}
