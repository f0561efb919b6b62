/*
 * Saves a membership number for the signed-in member through the repository, taking the number
 * from saveStatus.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import common.UserSession;

import h8.MemberRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class EditAsiaMilesViewModel extends BaseViewModel {
    public final MemberRepository repository;
    public final MutableLiveData saveStatus;
    public final MutableLiveData asiaMilesData;

    public EditAsiaMilesViewModel(MemberRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.saveStatus = new MutableLiveData();
        this.asiaMilesData = new MutableLiveData();
    }

    /** Saves the number in saveStatus as the member's; the reply goes to asiaMilesData. */
    public final void save() {
        Object number = saveStatus.getValue();
        // A null value is sent as an empty string; any other value is sent as its text with outer
        // whitespace trimmed, so " 1234 " becomes "1234".
        repository.saveAsiaMiles(UserSession.getUserToken(), number == null ? "" : number.toString().trim(), new ViewModelCallback(0, this));
    }
}
