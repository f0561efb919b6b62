package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.HomePageData;

import h8.MemberRepository;

import h9.BaseViewModel;

import ke.KotlinUtils;

import ue.AppServices;

/**
 * Holds the login form input and the banner text shown on the login screen.
 */
public final class LoginViewModel extends BaseViewModel {

  public final MemberRepository repository;
  public final MutableLiveData<String> loginBanner;
  public final MutableLiveData<RequestStatus> loginStatus;
  public final MutableLiveData loginResult;
  public final MutableLiveData<String> errorMessage;
  public String account;
  public String password;
  public String verificationCode;

  public LoginViewModel(final MemberRepository repository) {
    super();
    KotlinUtils.checkNotNullParameter("repository", repository);
    this.repository = repository;

    loginBanner = new MutableLiveData<>();
    loginStatus = new MutableLiveData<>();
    loginResult = new MutableLiveData<>();
    errorMessage = new MutableLiveData<>();
    // The banner starts empty so the LiveData always gets a non-null string, even when home page
    // data is missing or has no login banner.
    String banner = "";
    account = "";
    password = "";
    verificationCode = "";

    Typeface typeface = AppController.defaultTypeface;
    HomePageData homePageData = AppServices.getInstance().homePageData;
    if (homePageData != null) {
      String value = homePageData.getLoginBanner();
      if (value != null) {
        banner = value;
      }
    }
    // This is set synchronously in the constructor, so the first observer already sees a value.
    loginBanner.setValue(banner);
  }
}
