package com.elverel.app.viewmodels;

import kotlin.Unit;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelKt;
import androidx.paging.CachedPagingDataKt;
import androidx.paging.PagingData;

import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.data.dataobjects.MovieSummary;
import com.elverel.app.R;
import com.elverel.app.api.APIResponse;
import com.elverel.app.data.dataobjects.PostCommentData;

import network.Callbacks;

import common.UserSession;

import kotlinx.coroutines.flow.Flow;

import h8.CommentRepository;
import h8.MovieRepository;
import h8.PremiereRepository;
import u.ResultMapper;

import h9.AppViewModel;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import h9.OnResumeAware;

import com.google.gson.Gson;

import kotlin.jvm.internal.Intrinsics;

import com.elverel.app.data.dataobjects.Comment;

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
  public Flow commentPager;
  /**
   * ratingScore starts at -1, outside 1 to 5, so postComment refuses to send until a rating is
   * chosen. commentText starts empty.
   */
  public String commentText;
  public int ratingScore;
  public MovieSummary initialSummary;
  /**
   * Both ids start as empty strings, so a resume before movieId is set requests an empty id.
   */
  public String movieId;
  public String premiereId;
  public boolean hasMovieSummary;
  public boolean isPremiere;
  /** The id whose comments the tabs list: MOVIE_GROUP_ID, else the movie's id. */
  public String movieGroupId;
  /** The comment the member just posted. */
  public final MutableLiveData<Comment> comments = new MutableLiveData<>();
  /** Whether the tab shown has no comment. */
  public final MutableLiveData<Boolean> isEmpty = new MutableLiveData<>();
  /** Whether the tab shown is loading its first page. */
  public final MutableLiveData<Boolean> isLoading = new MutableLiveData<>();

  public MovieCommentsViewModel(
      final Application application,
      final MovieRepository movieRepository,
      final PremiereRepository premiereRepository,
      final CommentRepository commentRepository
  ) {
    super(application);
    Intrinsics.checkNotNullParameter(movieRepository, "movieRepository");
    Intrinsics.checkNotNullParameter(premiereRepository, "premiereRepository");
    Intrinsics.checkNotNullParameter(commentRepository, "commentRepository");
    this.movieRepository = movieRepository;
    this.premiereRepository = premiereRepository;
    this.commentRepository = commentRepository;

    movieLiveData = new MutableLiveData<>();
    movieSummaryLiveData = new MutableLiveData<>();
    ratingLiveData = new MutableLiveData<>();
    commentCountLiveData = new MutableLiveData<>();
    premiereLiveData = new MutableLiveData<>();
    commentSubmitted = new MutableLiveData<>();
    // submitEnabled starts false. postComment sets it false while a post is out and true when any
    // reply arrives, successful or not.
    submitEnabled = new MutableLiveData<>(false);
    toastLiveData = new MutableLiveData<>();
    errorLiveData = new MutableLiveData<>();
    commentHint = new MutableLiveData<>();

    AppController.getInstance().getReadStoreManager();
    // With a nickname such as "abc" the hint becomes "以abc新增留言......". An empty nickname keeps the
    // plain hint.
    final boolean noNickname = UserSession.getNickname().length() == 0;
    String hint = "新增留言......";
    if (!noNickname) {
      AppController.getInstance().getReadStoreManager();
      hint = "以" + UserSession.getNickname() + "新增留言......";
    }
    commentHint.setValue(hint);
    commentText = "";
    ratingScore = -1;
    movieId = "";
    premiereId = "";
  }

  @Override
  public void onResume() {
    if (AppController.getInstance().isNetworkConnected()) {
      loadMovie(movieId);
      commentSubmitted.setValue(true);
    }
  }

  public void loadMovie(final String movieId) {
    // A premiere comes from premiereRepository and anything else from movieRepository. Each path
    // uses its own ResultMapper and callback code.
    if (isPremiere) {
      final ViewModelCallback callback = new ViewModelCallback(2, this);
      final ResultMapper handler = new ResultMapper(23, callback);
      premiereRepository.service.getPremiereMovie(movieId).enqueue(Callbacks.wrap(handler));
    } else {
      final ViewModelCallback callback = new ViewModelCallback(3, this);
      final ResultMapper handler = new ResultMapper(7, callback);
      movieRepository.service.getMovie(movieId).enqueue(Callbacks.wrap(handler));
    }
  }

  /** The comments of one tab of the movie (0 the newest, 1 the most liked), a page at a time. */
  public Flow<PagingData<Comment>> commentPager(final String groupId, final int tab) {
    // Each call caches the flow it is given in the view model scope and replaces commentPager. The
    // earlier cached flow is no longer held here.
    Flow<PagingData<Comment>> pages = CachedPagingDataKt.cachedIn(commentRepository.movieComments(groupId, tab), ViewModelKt.getViewModelScope(this));
    commentPager = pages;
    return pages;
  }

  /**
   * Posts the member's rating (ratingScore, 1 to 5) and commentText on the movie. A guest, a
   * missing rating or an empty comment is told so and nothing is sent; once the server has the
   * comment it is handed to comments, and the movie (its count) is loaded again.
   */
  public void postComment() {
    // The text is trimmed once, and that trimmed value is both checked and sent, so a comment of
    // only spaces is refused.
    final String text = commentText.trim();
    // The checks run in the order login, rating, text, and only the first failure is reported. For
    // example, a guest with no rating sees only the login message.
    if (!UserSession.isLoggedIn()) {
      errorLiveData.setValue(getApplication().getString(R.string.comment_need_login));
    } else if (ratingScore < 1 || ratingScore > 5) {
      errorLiveData.setValue(getApplication().getString(R.string.comment_need_rating));
    } else if (text.isEmpty()) {
      errorLiveData.setValue(getApplication().getString(R.string.comment_need_text));
    } else {
      final PostCommentData data = new PostCommentData();
      // The post targets movieGroupId, while the reload after success uses movieId.
      data.setMovieId(movieGroupId);
      data.setGrade(ratingScore);
      data.setComment(text);
      submitEnabled.setValue(false);
      commentRepository.postComment(data, (APIResponse response) -> {
        submitEnabled.setValue(true);
        if (response.isSuccessful()) {
          // Only the rating is reset after a successful post, so the next comment needs a new
          // rating. commentText is not cleared here.
          ratingScore = -1;
          comments.setValue(new Gson().fromJson(response.getBody().getResult(), Comment.class));
          loadMovie(movieId);
        } else {
          errorLiveData.setValue(response.getErrorMessage());
        }
        // The callback is a Kotlin function type returning Unit, so the lambda must return
        // Unit.INSTANCE.
        return Unit.INSTANCE;
      });
    }
  }
}
