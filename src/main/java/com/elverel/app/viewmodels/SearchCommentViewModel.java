package com.elverel.app.viewmodels;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Typeface;

import androidx.compose.ui.platform.x0_2;
import androidx.lifecycle.MutableLiveData;

import collections.CollectionUtils;

import com.bumptech.glide.e_2;
import com.elverel.app.AppController;

import core.AppServices;

import datasource.CommentPagingSource;

import df.c_2;

import extensions.FlowExtensions;

import flow.PagingDataFlow;

import java.util.ArrayList;
import java.util.List;

import ke.a_2;

import o4.d3_2;

import p0.h1_2;

import repository.SearchCommentRepository;

import text.StringUtils;

import util.UserSession;

import viewmodel.AppViewModel;

/**
 * 留言搜尋 ViewModel
 * 
 * 功能：
 * - 搜尋留言
 * - 搜尋歷史記錄
 */
public final class SearchCommentViewModel extends AppViewModel {
    public final SearchCommentRepository repository;
    
    // Data 狀態
    public final h1_2 queryState;  // 搜尋字串
    public final MutableLiveData historyState;  // 歷史紀錄
    public final PagingDataFlow pagingFlow;  // 分頁資料流
    
    // Paging source（保留以支援 invalidate 重新整理）
    public CommentPagingSource pagingSource;  
    
    public SearchCommentViewModel(Application application, SearchCommentRepository repository) {
        super(application);
        this.repository = repository;
        
        // The query starts as an empty string.
        this.queryState = e_2.J("");
        
        // 歷史紀錄
        this.historyState = new MutableLiveData();
        
        // 分頁資料流，綁定 ViewModel 的 scope
        this.pagingFlow = FlowExtensions.cacheIn(
            new c_2(new d3_2(62), new x0_2(23, this)).B,
            a_2.Q(this)
        );
        
        // 讀取 "COMMENT_SEARCH_HISTORY" 歷史紀錄
        Typeface typeface = AppController.fontTypeface;
        AppServices.getInstance().getSession();
        SharedPreferences sharedPrefs = UserSession.sharedPreferences;
        // The key is built through UserSession.buildKey. A missing entry reads as "".
        String historyString = sharedPrefs.getString(UserSession.buildKey("COMMENT_SEARCH_HISTORY"), "");
        
        List history;
        // Null or empty stored text gives a new empty list instead of splitting "".
        if (historyString == null || historyString.length() == 0) {
            history = new ArrayList<>();
        } else {
            // "a,b" gives [a, b], copied into a list that can be edited.
            history = CollectionUtils.mutableCopy(StringUtils.splitToList(historyString, new String[]{","}));
        }
        historyState.k(history);
    }
    
    /**
     * invalidate pagingSource 來重新載入
     */
    public final void invalidatePaging() {
        // pagingSource is never assigned in this class and starts null. Calling this before it is
        // set throws NullPointerException.
        this.pagingSource.b();
    }
}
