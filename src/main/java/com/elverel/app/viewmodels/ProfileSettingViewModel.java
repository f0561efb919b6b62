/*
 * Loads the member's profile and splits it into six LiveData for name, email, phone, gender,
 * birthday and avatar. Each is derived from requestState by its own ViewModelMappers function. The
 * constructor loads at once, and a login loads again. loadProfile marks the status as loading and
 * hands the session token and a ViewModelCallback bound to this view model to the repository.
 */
package com.elverel.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import androidx.lifecycle.Transformations;
import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import com.elverel.app.ui.elverel.fragments.ViewModelMappers;
import common.UserSession;

import h8.MemberRepository;

import h9.AppViewModel;
import viewmodel.LoginListener;

/**
 * 個人資料設定 ViewModel
 * 
 * 功能：
 * - 載入會員個人資料
 */
public final class ProfileSettingViewModel extends AppViewModel implements LoginListener {
    
    public final MemberRepository repository;
    
    // 請求狀態
    public final MutableLiveData requestState;
    
    public final LiveData nameData;
    public final LiveData emailData;
    public final LiveData phoneData;
    public final LiveData genderData;
    public final LiveData birthdayData;
    public final LiveData avatarData;

    // UI 狀態標記
    public boolean isNameEdited;
    public boolean isEmailEdited;
    public boolean isPhoneEdited;
    public boolean isBirthdayEdited;
    
    public ProfileSettingViewModel(Application application, MemberRepository repository) {
        super(application);
        this.repository = repository;
        // requestState must exist before the six maps below are built on it.
        requestState = new MutableLiveData();
        // Transformations.map runs each mapper on the main thread whenever requestState changes
        // while the result is observed; until requestState has a value these stay empty.
        nameData = Transformations.map(requestState, ViewModelMappers.PROFILE_NAME);
        emailData = Transformations.map(requestState, ViewModelMappers.PROFILE_EMAIL);
        phoneData = Transformations.map(requestState, ViewModelMappers.PROFILE_PHONE);
        genderData = Transformations.map(requestState, ViewModelMappers.PROFILE_GENDER);
        birthdayData = Transformations.map(requestState, ViewModelMappers.PROFILE_BIRTHDAY);
        avatarData = Transformations.map(requestState, ViewModelMappers.PROFILE_AVATAR);
        // Runs last, after repository and every derived LiveData are set, since loadProfile uses
        // them.
        loadProfile();
    }
    
    @Override
    public final void onLoginChanged() {
        if (AppController.getInstance().isLogin()) {
            loadProfile();
        }
    }
    
    /**
     * 載入會員個人資料
     */
    public final void loadProfile() {
        setStatus(RequestStatus.LOADING);
        
        String sessionId = UserSession.getUserToken();
        ViewModelCallback callback = new ViewModelCallback(24, this);
        repository.getProfile(sessionId, callback);
    }
}
