/*
 * Keeps a member repository and two empty LiveData holders, a result and a loading status; the
 * constructor starts no request, so other code must fill them.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import h9.BaseViewModel;

import h8.MemberRepository;

public final class SettingViewModel extends BaseViewModel {


    public final MutableLiveData resultLiveData;

    public final MutableLiveData loadingStatus;


    public final MemberRepository repository;

    public SettingViewModel(MemberRepository repository) {
        super();
        this.repository = repository;
        this.resultLiveData = new MutableLiveData();
        this.loadingStatus = new MutableLiveData();
    }
}
