package com.elverel.app.viewmodels;

import android.app.Application;
import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.HomePageData;

import core.AppServices;

import flow.PagingDataFlow;

import java.util.ArrayList;
import java.util.List;

import repository.SearchArticleRepository;

import storage.KeyValueStore;

import text.StringUtils;

import viewmodel.AppViewModel;
import viewmodel.LoginListener;

/**
 * 文章搜尋 ViewModel
 * 
 * 功能：
 * - 熱門關鍵字管理
 * - 搜尋歷史記錄（本地儲存）
 */
public final class SearchArticleViewModel extends AppViewModel implements LoginListener {
    public final SearchArticleRepository repository;
    
    // Data 狀態
    public final MutableLiveData articleState;
    public final MutableLiveData inputState;
    public final MutableLiveData loginRefreshState;  // 登入後重新整理
    public final MutableLiveData hotKeywords;  // 熱門關鍵字
    public final MutableLiveData searchHistory;  // 搜尋歷史
    
    // 搜尋狀態
    public boolean isSearching = false;
    public String keyword;
    public String lastKeyword;
    public String pendingKeyword;
    public PagingDataFlow pagingData;
    public int selectedIndex;
    
    public SearchArticleViewModel(Application application, SearchArticleRepository repository) {
        super(application);
        this.repository = repository;
        this.articleState = new MutableLiveData();
        this.inputState = new MutableLiveData();
        this.loginRefreshState = new MutableLiveData();
        this.hotKeywords = new MutableLiveData();
        this.searchHistory = new MutableLiveData();
        this.keyword = "";
        this.lastKeyword = "";
        this.pendingKeyword = "";
        // -1 is never a valid list index, so no keyword starts selected.
        this.selectedIndex = -1;
        
        // 從本地儲存讀取搜尋歷史
        if (!KeyValueStore.isBuilt()) {
            // The store is built only once per process; later instances reuse it.
            KeyValueStore.init(application.getApplicationContext()).build();
        }
        // Read under exactly "querHistory"; whatever writes the history must use the same key. If
        // nothing is stored, the history is an empty ArrayList.
        Object savedHistory = KeyValueStore.get("querHistory", new ArrayList<>());
        searchHistory.k((List) savedHistory);
        
        // 從首頁資料讀取熱門關鍵字
        Typeface typeface = AppController.fontTypeface;
        HomePageData homePageData = AppServices.getInstance().homePageData;
        // If home data or its keyword string is missing, hotKeywords stays unset, not empty.
        if (homePageData != null && homePageData.getHotKeyword() != null) {
            // Splits on commas, so "a,b,c" gives [a, b, c].
            List hotKeywordList = StringUtils.splitToList(
                    homePageData.getHotKeyword(), 
                    new String[]{","}
            );
            hotKeywords.k(hotKeywordList);
        }
    }
    
    /**
     * Login only emits loginRefreshState; observers reload.
     */
    @Override
    public final void onLoginChanged() {
        Typeface typeface = AppController.fontTypeface;
        if (AppServices.getInstance().isLogin()) {
            // 登入成功後觸發重新整理
            loginRefreshState.k(Boolean.TRUE);
        }
    }
}
