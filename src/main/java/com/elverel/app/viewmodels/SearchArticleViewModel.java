/*
 * Backs the article search screen. On creation it reads the search history from Hawk storage and
 * the hot keywords from the home page data. search builds a paged flow of matching articles whose
 * source factory gets this view model with the keyword. A login sets loginRefreshState.
 */
package com.elverel.app.viewmodels;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import datasource.ArticleSearchSource;

import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.HomePageData;

import kotlin.text.StringsKt;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;

import h8.SearchArticleRepository;

import com.orhanobut.hawk.Hawk;

import com.elverel.app.data.dataobjects.NewArticle;

import h9.AppViewModel;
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
    public Flow pagingData;
    public int selectedIndex;
    /** The search's next page: "" the first, and whether the last page has come. */
    public String cursor = "";
    public boolean reachedEnd;
    /** Whether a search is loading its first page. */
    public final MutableLiveData<Boolean> loadState = new MutableLiveData<>();
    /** The number of articles the search found so far. */
    public final MutableLiveData<Integer> searchResults = new MutableLiveData<>();
    /** A message for the member. */
    public final MutableLiveData<String> toastMessage = new MutableLiveData<>();
    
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
        // selectedIndex starts at -1, outside any list index.
        this.selectedIndex = -1;
        
        // 從本地儲存讀取搜尋歷史
        if (!Hawk.isBuilt()) {
            // Hawk must be built before get; once built, a later view model skips this.
            Hawk.init(application.getApplicationContext()).build();
        }
        // The history is read under the key "querHistory"; with nothing saved, the default empty
        // list is shown.
        Object savedHistory = Hawk.get("querHistory", new ArrayList<>());
        searchHistory.setValue((List) savedHistory);
        
        // 從首頁資料讀取熱門關鍵字
        HomePageData homePageData = AppController.getInstance().getHomePageData();
        // With no home page data or no hot keyword string, hotKeywords stays without a value.
        if (homePageData != null && homePageData.getHotKeyword() != null) {
            List hotKeywordList = StringsKt.split(
                    homePageData.getHotKeyword(), 
                    new String[]{","}
            , false, 0);
            hotKeywords.setValue(hotKeywordList);
        }
    }
    
    @Override
    public final void onLoginChanged() {
        if (AppController.getInstance().isLogin()) {
            // 登入成功後觸發重新整理
            loginRefreshState.setValue(Boolean.TRUE);
        }
    }

    /** The articles with this keyword, a page at a time; cursor and reachedEnd follow the pages. */
    public final Flow<PagingData<NewArticle>> search(String keyword) {
        // The keyword is trimmed first, so "  cat " searches for "cat".
        keyword = keyword.trim();
        this.keyword = keyword;
        Flow<PagingData<NewArticle>> pages = CachedPagingDataKt.cachedIn(
                new Pager<>(new PagingConfig(10), null, new ArticleSearchSource.Factory(this, keyword)).getFlow(),
                ViewModelKt.getViewModelScope(this));
        pagingData = pages;
        return pages;
    }
}
