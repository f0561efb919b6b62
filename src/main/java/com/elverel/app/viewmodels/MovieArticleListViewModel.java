package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;

import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.Pager;
import androidx.paging.PagingConfig;
import androidx.paging.PagingData;

import common.UserSession;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import h8.ArticleRepository;

import h9.BaseViewModel;
import h9.OnResumeAware;

import hh.RefreshState;

import kotlin.jvm.internal.Intrinsics;

import o4.PagingTransform;

import s4.ArticleCallback;

import w.ArticlePagingSource;

public final class MovieArticleListViewModel extends BaseViewModel implements OnResumeAware {

  public final ArticleRepository repository;
  public final Flow articleList;
  public final MutableLiveData<Boolean> refreshStatus;
  public String articleId;
  public final MutableStateFlow articlePager;

  public MovieArticleListViewModel(final ArticleRepository repository) {
    super();
    Intrinsics.checkNotNullParameter(repository, "repository");
    this.repository = repository;
    // Pages hold 10 items, prefetch 10 ahead and use no placeholders. The lambda reads articleId
    // each time a source is made, not when the Pager is built. Setting it before a refresh
    // therefore changes what loads; it starts null.
    final Flow<PagingData> pagingFlow = CachedPagingDataKt.cachedIn((Flow) new Pager(
        new PagingConfig(10, 10, false),
        null, () -> new ArticlePagingSource(repository, 16, articleId)).getFlow(), ViewModelKt.getViewModelScope(this));

    articlePager = StateFlowKt.MutableStateFlow(RefreshState.IDLE);
    this.articleList = FlowKt.combine(pagingFlow, articlePager,
        new PagingTransform(1, null));

    refreshStatus = new MutableLiveData<>();
  }

  @Override
  public void onResume() {
    if (AppController.getInstance().isNetworkConnected()) refreshStatus.setValue(true);
  }

  public void postComment(final int score, final String articleId) {
    Intrinsics.checkNotNullParameter(articleId, "articleId");
    AppController.getInstance().getReadStoreManager();
    // The score is sent as decimal text with the session token and member card id; for example, 4
    // becomes "4".
    final String memberId = UserSession.getMemberCardId();
    final String token = UserSession.getUserToken();
    repository.addComment(token, memberId, articleId,
        String.valueOf(score), new ArticleCallback(this, 4, articleId));
  }
}
