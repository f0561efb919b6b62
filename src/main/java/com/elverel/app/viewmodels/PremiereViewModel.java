package com.elverel.app.viewmodels;

import android.app.Application;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.PremiereSession;
import com.elverel.app.data.dataobjects.PremiereShareData;
import com.google.android.gms.internal.measurement.g6_2;

import common.CollectionFactory;

import core.AppServices;

import java.util.Collection;

import network.CallbackAdapter;

import remote.PremiereApiService;

import repository.ApiCallback;
import repository.PremiereRepository;

import util.DateFormatter;

import viewmodel.AppViewModel;
import viewmodel.LoginListener;
import viewmodel.PremiereAction;

/**
 * 首映會預約 ViewModel
 * 
 * 功能：
 * - 管理首映會電影列表
 */
public final class PremiereViewModel extends AppViewModel implements LoginListener {
    public final PremiereRepository repository;
    /**
     * Kept for the LiveData below, which are bound to its keys.
     */
    public final SavedStateHandle savedStateHandle;
    
    // UI 狀態
    public final MutableLiveData peekHeightWithBottomBar;
    public final MutableLiveData movies;  // 首映會電影列表
    public final MutableLiveData selectedMovie;  // 選中的電影
    public final MutableLiveData selectedSession;  // 選中的場次
    public final MutableLiveData isApplyBarShow;  // 是否顯示底部預約按鈕
    public final MutableLiveData messageState;
    
    public PremiereShareData shareData;
    public boolean isLoading = false;
    public boolean isMovieLoaded = false;
    public boolean isSessionLoaded = false;
    
    public PremiereSession selectedSessionData;
    /**
     * A missing "isMovieRefreshed" entry reads as false.
     */
    public final boolean isMovieRefreshed;
    
    // 尺寸常數
    public final int maxHeight;
    /**
     * This is the value before the 79dp is added and before the cap; only peekHeightWithBottomBar
     * gets those.
     */
    public final int peekHeight;
    /**
     * For example, maxHeight 729 at density 3 gives round(145.8) + 15 = 161px.
     */
    public final int sessionPadding;

    public PremiereViewModel(SavedStateHandle savedStateHandle, Application application,
                            PremiereRepository repository) {
        super(application);
        this.savedStateHandle = savedStateHandle;
        this.repository = repository;
        
        // 從 SavedStateHandle 取得 LiveData
        peekHeightWithBottomBar = savedStateHandle.c("peekHeightWithBottomBar");
        movies = savedStateHandle.c("movies");
        selectedMovie = savedStateHandle.c("selectedMovie");
        selectedSession = savedStateHandle.c("selectedSession");
        // isApplyBarShow defaults to false when the key is absent.
        isApplyBarShow = savedStateHandle.d(Boolean.FALSE, "isApplyBarShow", true);
        messageState = new MutableLiveData();
        Boolean refreshed = (Boolean) savedStateHandle.b("isMovieRefreshed");
        isMovieRefreshed = refreshed != null ? refreshed.booleanValue() : false;
        
        // 計算尺寸
        Typeface typeface = AppController.fontTypeface;
        // Example at density 3 on a 1080px-wide screen: 1080 - 60 = 1020, and 1020 / 1.4 = 728.57,
        // which rounds to 729.
        int maxWidth = AppServices.getInstance().getScreenWidth() - DateFormatter.dpToPx((float) 20);
        int actualWidth = CollectionFactory.roundDouble((float) maxWidth / 1.4);
        this.maxHeight = actualWidth;
        
        int screenHeight = AppServices.getInstance().getScreenHeight();
        int actionBarHeight = 0;
        TypedValue tv = new TypedValue();
        // If the theme doesn't resolve actionBarSize, the action bar height stays 0.
        if (AppServices.getInstance().getTheme().resolveAttribute(
                android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, AppServices.getInstance().getResources().getDisplayMetrics());
        }
        // Example: 2340 - 168 - round(729 / 5 * 7 = 1020.6) - 60 = 1091. On short screens this can
        // go negative; nothing here raises it.
        this.peekHeight = screenHeight - actionBarHeight - CollectionFactory.roundFloat((float) actualWidth / 5F * 7F) - DateFormatter.dpToPx((float) 20);
        // 加上 79dp，上限為 385dp + 10dp
        int peekHeightDp = DateFormatter.dpToPx((float) 79) + this.peekHeight;
        // With 1091: 1091 + 237 = 1328, which is above 1185 (395dp at density 3), so 1185 is used.
        peekHeightDp = (peekHeightDp > DateFormatter.dpToPx((float) 385) + DateFormatter.dpToPx((float) 10)) ? DateFormatter.dpToPx((float) 385) + DateFormatter.dpToPx((float) 10) : peekHeightDp;
        peekHeightWithBottomBar.k(peekHeightDp);
        
        // 底部 padding：maxHeight 的 20% 加 5dp
        this.sessionPadding = CollectionFactory.roundFloat(actualWidth * 0.2f) + DateFormatter.dpToPx((float) 5);
        
        // 初始載入電影列表
        Collection moviesList = (Collection) this.movies.d();
        // A restored, non-empty movie list is not fetched again; a null or empty one is.
        if (moviesList == null || moviesList.isEmpty()) {
            loadMovies();
        }
    }
    
    @Override
    public final void onLoginChanged() {
        Typeface typeface = AppController.fontTypeface;
        if (AppServices.getInstance().isLogin()) {
            loadMovies();
        }
    }
    
    /**
     * 載入首映會電影列表
     */
    public final void loadMovies() {
        // Called from both the constructor and login, and each call sends a new request.
        setStatus(RequestStatus.LOADING);
        
        Typeface typeface = AppController.fontTypeface;
        String sessionId = g6_2.o();
        PremiereAction action = new PremiereAction(this, 2);
        PremiereRepository repository = this.repository;
        ApiCallback callback = new ApiCallback(24, action);
        PremiereApiService dataSource = repository.premiereDataSource;
        dataSource.service.getPremiereMovies(sessionId).f(CallbackAdapter.wrap(callback));
    }
}
