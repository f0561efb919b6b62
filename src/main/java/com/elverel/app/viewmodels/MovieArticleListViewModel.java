package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.google.android.gms.internal.measurement.g6_2;

import df.PageLoader;

import f9.UserSession;

import gi.CombinedPagingFlow;
import gi.Flow;
import gi.MutableStateFlow;
import gi.PagingDataFlow;

import h8.ArticleRepository;

import h9.BaseViewModel;
import h9.OnResumeAware;

import hh.RefreshState;

import ke.KotlinUtils;

import nd.PagingFlows;

import o4.PageConfig;
import o4.PagingTransform;

import pd.StateFlowFactory;

import s4.ArticleCallback;

import ue.AppServices;

import w.ArticlePagingSource;

public final class MovieArticleListViewModel extends BaseViewModel implements OnResumeAware {

  public final ArticleRepository repository;
  public final CombinedPagingFlow articleList;
  public final MutableLiveData<Boolean> refreshStatus;
  public String articleId;
  public final MutableStateFlow articlePager;

  public MovieArticleListViewModel(final ArticleRepository repository) {
    super();
    KotlinUtils.checkNotNullParameter("repository", repository);
    this.repository = repository;
    // The paging flow is bound to viewModelScope, so it lives exactly as long as this view model.
    final PagingDataFlow pagingFlow = PagingFlows.cachedIn((Flow) new PageLoader(
        new PageConfig(58),
        new ArticlePagingSource(repository, 16, articleId)).flow, KotlinUtils.viewModelScope(this));

    // The refresh state starts at IDLE and is combined with the paging flow to form articleList.
    articlePager = StateFlowFactory.create(RefreshState.IDLE);
    this.articleList = new CombinedPagingFlow(pagingFlow, articlePager,
        new PagingTransform(1, null));

    refreshStatus = new MutableLiveData<>();
  }

  @Override
  public void onResume() {
    Typeface typeface = AppController.defaultTypeface;
    // This only signals a refresh by posting true. Nothing is fetched here directly, and nothing
    // happens while offline.
    if (AppServices.getInstance().isNetworkConnected()) refreshStatus.setValue(true);
  }

  /**
   * The score is sent as its decimal string, e.g. 4 becomes "4". The member card ID is read from
   * the session at call time.
   */
  public void postComment(final int score, final String articleId) {
    KotlinUtils.checkNotNullParameter("articleId", articleId);
    Typeface typeface = AppController.defaultTypeface;
    AppServices.getInstance().getReadStoreManager();
    final String memberId = UserSession.getMemberCardId();
    final String token = g6_2.o();
    repository.addComment(token, memberId, articleId,
        String.valueOf(score), new ArticleCallback(this, 4, articleId));
  }
}
