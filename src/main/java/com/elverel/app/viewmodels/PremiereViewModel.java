/*
 * Drives the premiere booking screen. It loads the premiere movie list and keeps the chosen movie,
 * session and bottom-bar state in the saved-state handle so they outlive the process. It also
 * works out the pixel sizes of the movie pager and bottom sheet from the screen. The constructor
 * loads movies only when none were restored, and a login loads them again. applyWithDelivery sends
 * an application with a delivery address. Both requests report a loading status first and pass the
 * answer through ResultMapper to a ViewModelCallback bound to this view model.
 */
package com.elverel.app.viewmodels;

import android.app.Application;
import android.util.TypedValue;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.PremiereSession;
import com.elverel.app.data.dataobjects.PremiereShareData;
import common.UserSession;

import kotlin.math.MathKt;

import com.elverel.app.data.dataobjects.PremiereMovie;

import java.util.Collection;

import network.Callbacks;

import u.ResultMapper;

import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import h8.PremiereRepository;

import util.DateFormatter;

import h9.AppViewModel;
import viewmodel.LoginListener;
import androidx.lifecycle.LiveData;

/**
 * 首映會預約 ViewModel
 * 
 * 功能：
 * - 管理首映會電影列表
 */
public final class PremiereViewModel extends AppViewModel implements LoginListener {
    public final PremiereRepository repository;
    public final SavedStateHandle savedStateHandle;
    
    // UI 狀態
    public final MutableLiveData peekHeightWithBottomBar;
    public final MutableLiveData movies;  // 首映會電影列表
    public final MutableLiveData<PremiereMovie> liveSelectedMovie;  // 選中的電影
    public final MutableLiveData<PremiereSession> liveSelectedSession;  // 選中的場次
    public final MutableLiveData isApplyBarShow;  // 是否顯示底部預約按鈕
    public final MutableLiveData messageState;
    
    public PremiereShareData sharedData;
    public boolean isLoading = false;
    public boolean isMovieLoaded = false;
    public boolean isSessionLoaded = false;
    
    public PremiereSession selectedSessionData;
    public final boolean isMovieRefreshed;
    
    // 尺寸常數
    public final int maxHeight;
    public final int peekHeight;
    public final int sessionPadding;

    public PremiereViewModel(SavedStateHandle savedStateHandle, Application application,
                            PremiereRepository repository) {
        super(application);
        this.savedStateHandle = savedStateHandle;
        this.repository = repository;
        
        // 從 SavedStateHandle 取得 LiveData
        peekHeightWithBottomBar = savedStateHandle.getLiveData("peekHeightWithBottomBar");
        movies = savedStateHandle.getLiveData("movies");
        liveSelectedMovie = savedStateHandle.getLiveData("selectedMovie");
        liveSelectedSession = savedStateHandle.getLiveData("selectedSession");
        // Defaults to FALSE when nothing was saved.
        isApplyBarShow = savedStateHandle.getLiveData("isApplyBarShow", Boolean.FALSE);
        messageState = new MutableLiveData();
        Boolean refreshed = savedStateHandle.get("isOnSaveInstanceState");
        // False when the key is absent.
        isMovieRefreshed = refreshed != null ? refreshed.booleanValue() : false;
        
        // 計算尺寸
        // Example at density 3 on a 1080px-wide screen: 1080 - 60 = 1020, and 1020 / 1.4 = 728.57,
        // which rounds to 729.
        int maxWidth = AppController.getInstance().getScreenWidth() - DateFormatter.dpToPx((float) 20);
        int actualWidth = MathKt.roundToInt((float) maxWidth / 1.4);
        this.maxHeight = actualWidth;
        
        int screenHeight = AppController.getInstance().getScreenHeight();
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // If the theme does not resolve actionBarSize, actionBarHeight stays 0 and the whole
        // screen height counts.
        if (AppController.getInstance().getTheme().resolveAttribute(
                android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, AppController.getInstance().getResources().getDisplayMetrics());
        }
        // Going on from the 729 above, on a 2340px-tall screen with a 168px action bar: 729 / 5 *
        // 7 = 1020.6 rounds to 1021, and 2340 - 168 - 1021 - 60 = 1091. There is no lower bound,
        // so on a short screen this can go below zero.
        this.peekHeight = screenHeight - actionBarHeight - MathKt.roundToInt((float) actualWidth / 5F * 7F) - DateFormatter.dpToPx((float) 20);
        // 加上 79dp，上限為 385dp + 10dp
        int peekHeightDp = DateFormatter.dpToPx((float) 79) + this.peekHeight;
        // Going on at density 3: 237 + 1091 = 1328 is above 1155 + 30 = 1185, so 1185 is kept.
        peekHeightDp = (peekHeightDp > DateFormatter.dpToPx((float) 385) + DateFormatter.dpToPx((float) 10)) ? DateFormatter.dpToPx((float) 385) + DateFormatter.dpToPx((float) 10) : peekHeightDp;
        peekHeightWithBottomBar.setValue(peekHeightDp);
        
        // 底部 padding：maxHeight 的 20% 加 5dp
        this.sessionPadding = MathKt.roundToInt(actualWidth * 0.2f) + DateFormatter.dpToPx((float) 5);
        
        // 初始載入電影列表
        Collection moviesList = (Collection) this.movies.getValue();
        // Movies restored from the saved state skip the request; an empty saved list still
        // triggers one.
        if (moviesList == null || moviesList.isEmpty()) {
            loadMovies();
        }
    }
    
    @Override
    public final void onLoginChanged() {
        if (AppController.getInstance().isLogin()) {
            loadMovies();
        }
    }
    
    /**
     * 載入首映會電影列表
     */
    public final void loadMovies() {
        setStatus(RequestStatus.LOADING);
        
        String sessionId = UserSession.getUserToken();
        ViewModelCallback action = new ViewModelCallback(2, this);
        PremiereRepository repository = this.repository;
        ResultMapper callback = new ResultMapper(24, action);
        PremiereRepository dataSource = repository;
        // The list is asked for with only the session token, read at each call.
        dataSource.service.getPremiereMovies(sessionId).subscribe(Callbacks.wrap(callback));
    }

    /** The width of a movie's page in the pager, and the padding that centres it. */
    public int pageSize;
    public int startPadding;
    /** The movies to show, once loaded. */
    public final MutableLiveData<java.util.List<PremiereMovie>> liveBindPremiere = new MutableLiveData<>();
    /** The movie whose watch list (the member's premiere records) is asked for. */
    public final MutableLiveData<PremiereMovie> liveWatchEvent = new MutableLiveData<>();
    /** The premiere date picked: the session list shows that day's sessions. */
    public final MutableLiveData<Long> liveSelectDate = new MutableLiveData<>();
    /** The reply to an application sent (its result: {join_id, email}). */
    public final MutableLiveData<Object> liveBindModelState = new MutableLiveData<>();
    /** While set, a movie shown again is not a new choice of the member. */
    public boolean isDisableCallbacks;
    /** An application is on its way. */
    public boolean isApplying;

    {
        // Instance initializer blocks run right after super(application) and before the
        // constructor body, so pageSize and startPadding are set before the first loadMovies.
        int screenWidth = AppController.getInstance().getScreenWidth();
        // Same formula as actualWidth in the constructor, so pageSize equals maxHeight: 729 in the
        // 1080px example.
        pageSize = MathKt.roundToInt((screenWidth - DateFormatter.dpToPx((float) 20)) / 1.4);
        // Centres the page: (1080 - 729) / 2 = 175, with integer division dropping the half.
        startPadding = (screenWidth - pageSize) / 2;
    }

    /** Applies for an exchange-ticket session, which is sent to the member's delivery address. */
    public final void applyWithDelivery(String movieId, String sessionId, com.elverel.app.data.dataobjects.Delivery delivery) {
        // isApplying is raised before the request; this method does not lower it.
        isApplying = true;
        setStatus(RequestStatus.LOADING);
        com.google.gson.JsonObject body = new com.google.gson.JsonObject();
        // The channel and campaign codes are fixed; the movie, session and delivery fields come
        // from the arguments, and delivery must not be null.
        body.addProperty("channel_code", "elverel");
        body.addProperty("campaign_code", "ezdingapp_A");
        body.addProperty("movie_id", movieId);
        body.addProperty("session_id", sessionId);
        body.addProperty("delivery_name", delivery.getName());
        body.addProperty("delivery_zip", delivery.getZip());
        body.addProperty("delivery_address", delivery.getAddress());
        body.addProperty("delivery_contact_number", delivery.getContactNumber());
        repository.service.applyPremiereMovie(UserSession.getUserToken(), body)
                .subscribe(Callbacks.wrap(new ResultMapper(20, new ViewModelCallback(0, this))));
    }
}
