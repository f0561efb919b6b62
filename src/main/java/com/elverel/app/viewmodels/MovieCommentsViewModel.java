package com.elverel.app.viewmodels;

import a0.JsonUtils;

import android.app.Application;
import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.data.dataobjects.MovieSummary;

import di.CallAdapter;

import f9.UserSession;

import gi.PagingDataFlow;

import h8.CommentRepository;
import h8.MovieRepository;
import h8.PremiereRepository;
import h8.ResponseHandler;

import h9.AppViewModel;
import h9.CommentCallback;
import h9.OnResumeAware;

import k8.MovieApiClient;

import ke.KotlinUtils;

import ue.AppServices;

/**
 * Holds the movie or premiere data for the comment screen, plus the comment draft and rating.
 */
public final class MovieCommentsViewModel extends AppViewModel implements OnResumeAware {

  public final MovieRepository movieRepository;
  public final PremiereRepository premiereRepository;
  public final CommentRepository commentRepository;
  public final MutableLiveData<Movie> movieLiveData;
  public final MutableLiveData<MovieSummary> movieSummaryLiveData;
  public final MutableLiveData<Integer> ratingLiveData;
  public final MutableLiveData<Integer> commentCountLiveData;
  public final MutableLiveData premiereLiveData;
  public final MutableLiveData<Boolean> commentSubmitted;
  public final MutableLiveData<Boolean> submitEnabled;
  public final MutableLiveData<String> toastLiveData;
  public final MutableLiveData<String> errorLiveData;
  public final MutableLiveData<String> commentHint;
  public PagingDataFlow commentPager;
  public String commentText;
  public int ratingScore;
  public MovieSummary movieSummary;
  public String movieId;
  public String premiereId;
  public boolean hasMovieSummary;
  public boolean isPremiere;

  public MovieCommentsViewModel(
      final Application application,
      final MovieRepository movieRepository,
      final PremiereRepository premiereRepository,
      final CommentRepository commentRepository
  ) {
    super(application);
    KotlinUtils.checkNotNullParameter("movieRepository", movieRepository);
    KotlinUtils.checkNotNullParameter("premiereRepository", premiereRepository);
    KotlinUtils.checkNotNullParameter("commentRepository", commentRepository);
    this.movieRepository = movieRepository;
    this.premiereRepository = premiereRepository;
    this.commentRepository = commentRepository;

    movieLiveData = new MutableLiveData<>();
    movieSummaryLiveData = new MutableLiveData<>();
    ratingLiveData = new MutableLiveData<>();
    commentCountLiveData = new MutableLiveData<>();
    premiereLiveData = new MutableLiveData<>();
    commentSubmitted = new MutableLiveData<>();
    // Starts false, so submitting is off until something enables it.
    submitEnabled = new MutableLiveData<>(false);
    toastLiveData = new MutableLiveData<>();
    errorLiveData = new MutableLiveData<>();
    commentHint = new MutableLiveData<>();

    Typeface typeface = AppController.defaultTypeface;
    AppServices.getInstance().getReadStoreManager();
    // With no nickname the hint is the plain prompt. Otherwise the nickname is joined between the
    // two parts of the prompt.
    final boolean noNickname = UserSession.getNickname().length() == 0;
    String hint = "新增留言......";
    if (!noNickname) {
      AppServices.getInstance().getReadStoreManager();
      hint = JsonUtils.join("以", UserSession.getNickname(), "新增留言......");
    }
    commentHint.setValue(hint);
    commentText = "";
    // A value of -1 marks that no score has been set since construction.
    ratingScore = -1;
    // These stay empty until the screen assigns them. onResume uses whatever movieId holds when it
    // runs.
    movieId = "";
    premiereId = "";
  }

  /**
   * While online, this reloads the movie and posts true to commentSubmitted on every resume, not
   * only after a submit.
   */
  @Override
  public void onResume() {
    Typeface typeface = AppController.defaultTypeface;
    if (AppServices.getInstance().isNetworkConnected()) {
      loadMovie(movieId);
      commentSubmitted.setValue(true);
    }
  }

  /**
   * isPremiere selects the premiere endpoint on premiereRepository, otherwise the regular movie
   * endpoint. The parameter shadows the movieId field, so any ID can be loaded.
   */
  public void loadMovie(final String movieId) {
    if (isPremiere) {
      final CommentCallback callback = new CommentCallback(this, 2);
      final ResponseHandler handler = new ResponseHandler(23, callback);
      final MovieApiClient apiClient = premiereRepository.apiClient;
      apiClient.service.getPremiereMovie(movieId).enqueue(CallAdapter.adapt(handler));
    } else {
      final CommentCallback callback = new CommentCallback(this, 3);
      final ResponseHandler handler = new ResponseHandler(7, callback);
      final MovieApiClient apiClient = movieRepository.apiClient;
      apiClient.service.getMovie(movieId).enqueue(CallAdapter.adapt(handler));
    }
  }
}
