package com.elverel.app.viewmodels;

import ai.CollectionUtils;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Cinema;
import com.elverel.app.ui.elverel.fragments.LoadCallback;

import di.CallAdapter;

import gh.QueryParam;

import h8.MovieRepository;
import h8.ResponseHandler;

import h9.BaseViewModel;
import h9.OnResumeAware;

import java.util.HashMap;

import k8.MovieApiClient;

import ke.KotlinUtils;

import ue.AppServices;

public final class MoviesInCinemaViewModel extends BaseViewModel
    implements OnResumeAware {

  public final MovieRepository repository;
  public final MutableLiveData movieList;
  public final Cinema cinema;

  public MoviesInCinemaViewModel(
      final SavedStateHandle savedStateHandle,
      final MovieRepository repository
  ) {
    super();
    KotlinUtils.checkNotNullParameter("savedStateHandle", savedStateHandle);
    KotlinUtils.checkNotNullParameter("repository", repository);
    this.repository = repository;

    final Cinema c = savedStateHandle.get("CINEMA");
    // A missing "CINEMA" argument is replaced by a Cinema built from null values, so cinema itself
    // is never null.
    cinema = c == null ? new Cinema(null, null, null, 0, null, 31, null) : c;
    movieList = new MutableLiveData<>();
    // Movies are fetched right away. onResume repeats the fetch while online.
    loadMovies();
  }

  @Override
  public void onResume() {
    Typeface typeface = AppController.defaultTypeface;
    if (AppServices.getInstance().isNetworkConnected()) loadMovies();
  }

  /**
   * Without a cinema ID, no request is sent and the status is left as it was.
   */
  public void loadMovies() {
    final String cinemaId = cinema.getId();
    if (cinemaId != null) {
      setRequestStatus(RequestStatus.LOADING);
      final LoadCallback callback = new LoadCallback(20, this);
      final ResponseHandler handler = new ResponseHandler(3, callback);
      final MovieApiClient apiClient = repository.apiClient;
      // Only the first page of up to 200 movies is requested. A cinema with more movies gets a cut
      // list.
      final HashMap params = CollectionUtils.hashMapOf(new QueryParam("cinema_id", cinemaId),
          new QueryParam("page", "1"), new QueryParam("page_size", "200"));
      apiClient.service.getCinemaMovies(params).enqueue(CallAdapter.adapt(handler));
    }
  }
}
