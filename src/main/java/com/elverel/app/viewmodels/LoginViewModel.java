/*
 * Holds the login form's state and checks it before asking MemberRepository to log in. The
 * constructor fills loginBanner from the home page data that AppController holds, or with an empty
 * string when there is none. login validates the fields, sets loginStatus to LOADING and hands the
 * reply to a ViewModelCallback bound to this view model.
 */
package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.HomePageData;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import h8.MemberRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;


public final class LoginViewModel extends BaseViewModel {

  public final MemberRepository repository;
  public final MutableLiveData<String> loginBanner;
  public final MutableLiveData<RequestStatus> loginStatus;
  public final MutableLiveData loginResult;
  public final MutableLiveData<String> errorMessage;
  /**
   * These start as empty strings, so login can call trim and isEmpty on them without a null check.
   */
  public String account;
  public String password;
  public String verificationCode;

  public LoginViewModel(final MemberRepository repository) {
    super();
    Intrinsics.checkNotNullParameter(repository, "repository");
    this.repository = repository;

    loginBanner = new MutableLiveData<>();
    loginStatus = new MutableLiveData<>();
    loginResult = new MutableLiveData<>();
    errorMessage = new MutableLiveData<>();
    String banner = "";
    account = "";
    password = "";
    verificationCode = "";

    HomePageData homePageData = AppController.getInstance().getHomePageData();
    if (homePageData != null) {
      String value = homePageData.getLoginBanner();
      if (value != null) {
        banner = value;
      }
    }
    loginBanner.setValue(banner);
  }

  /**
   * Sends the account and password typed into the form. An empty account or password is refused
   * with a message, and nothing is sent.
   */
  public final void login() {
    // The account is checked after trimming, so one made only of spaces counts as empty. The
    // password is checked as typed and sent untrimmed.
    if (account.trim().isEmpty()) {
      errorMessage.setValue("請輸入帳號");
      return;
    }
    if (password.isEmpty()) {
      errorMessage.setValue("請輸入密碼");
      return;
    }
    loginStatus.setValue(RequestStatus.LOADING);
    repository.login(account.trim(), password, new ViewModelCallback(40, this));
  }
}
