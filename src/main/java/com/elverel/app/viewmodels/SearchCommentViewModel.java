/*
 * Backs the comment search screen. queryState holds the query as Compose state, and pagingFlow is
 * one paged flow built once and cached in the view model's scope. The search history lives in
 * SharedPreferences as one comma-joined string. search trims the query, moves it to the head of
 * the history, saves the history and invalidates the current paging source so the flow loads anew.
 */
package com.elverel.app.viewmodels;

import android.app.Application;
import android.content.SharedPreferences;

import androidx.lifecycle.MutableLiveData;

import kotlin.collections.CollectionsKt;

import androidx.compose.runtime.SnapshotStateKt;
import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.Comment;

import androidx.lifecycle.ViewModelKt;

import datasource.CommentPagingSource;

import androidx.paging.Pager;

import androidx.paging.CachedPagingDataKt;

import kotlinx.coroutines.flow.Flow;

import java.util.ArrayList;
import java.util.List;

import androidx.paging.PagingData;

import androidx.paging.PagingConfig;

import androidx.compose.runtime.MutableState;

import h8.SearchCommentRepository;

import kotlin.text.StringsKt;

import common.UserSession;

import h9.AppViewModel;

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
    public final MutableState<String> queryState;  // 搜尋字串
    public final MutableLiveData historyState;  // 歷史紀錄
    /**
     * Built once; a new search reloads it by invalidating pagingSource, not by replacing the flow.
     */
    public final Flow<PagingData<Comment>> pagingFlow;  // 分頁資料流
    
    // Paging source（保留以支援 invalidate 重新整理）
    public CommentPagingSource pagingSource;  
    
    public SearchCommentViewModel(Application application, SearchCommentRepository repository) {
        super(application);
        this.repository = repository;
        
        // Structural equality means setting an equal string does not notify readers.
        this.queryState = SnapshotStateKt.mutableStateOf("", SnapshotStateKt.structuralEqualityPolicy());
        
        // 歷史紀錄
        this.historyState = new MutableLiveData();
        
        // 分頁資料流，綁定 ViewModel 的 scope
        this.pagingFlow = CachedPagingDataKt.cachedIn(
            new Pager(new PagingConfig(CommentPagingSource.PAGE_SIZE), null, new CommentPagingSourceFactory(this)).getFlow(),
            ViewModelKt.getViewModelScope(this)
        );
        
        // 讀取 "COMMENT_SEARCH_HISTORY" 歷史紀錄
        AppController.getInstance().getReadStoreManager();
        SharedPreferences sharedPrefs = UserSession.sharedPreferences;
        String historyString = sharedPrefs.getString(UserSession.buildKey("COMMENT_SEARCH_HISTORY"), "");
        
        List history;
        // An absent or empty string gives an empty list; otherwise the pieces are copied into a
        // mutable list so search can reorder them.
        if (historyString == null || historyString.length() == 0) {
            history = new ArrayList<>();
        } else {
            history = CollectionsKt.toMutableList(StringsKt.split(historyString, new String[]{","}, false, 0));
        }
        historyState.setValue(history);
    }
    
    /**
     * invalidate pagingSource 來重新載入
     */
    public final void invalidatePaging() {
        // pagingSource is set by the pager's factory once the results are read; before that nothing is loaded.
        if (this.pagingSource != null) this.pagingSource.invalidate();
    }

    /**
     * Searches for the query: the keyword goes first in the history, which is kept under
     * COMMENT_SEARCH_HISTORY, and the results load anew.
     */
    public final void search() {
        String keyword = queryState.getValue().trim();
        // A blank query does nothing: the history is unchanged and nothing reloads.
        if (keyword.isEmpty()) return;
        queryState.setValue(keyword);
        // historyState is given a list in the constructor; it is copied here so the value already
        // posted is not changed in place.
        List<String> history = new ArrayList<>((List<String>) historyState.getValue());
        history.remove(keyword);
        // Removing and then adding keeps one entry per keyword: history [b, a, c] and a search for
        // a gives [a, b, c].
        history.add(0, keyword);
        historyState.setValue(history);
        // apply writes in the background, and a keyword holding a comma comes back as two entries
        // on the next load, since the saved string is split on commas.
        UserSession.sharedPreferences.edit()
            .putString(UserSession.buildKey("COMMENT_SEARCH_HISTORY"), String.join(",", history)).apply();
        invalidatePaging();
    }
}
