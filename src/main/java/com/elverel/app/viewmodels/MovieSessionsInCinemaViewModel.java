package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Cinema;
import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.ui.elverel.fragments.LoadCallback;

import h8.MovieRepository;

import h9.BaseViewModel;
import h9.OnResumeAware;

import ke.KotlinUtils;

import ue.AppServices;

public final class MovieSessionsInCinemaViewModel extends BaseViewModel
    implements OnResumeAware {

  public final MovieRepository repository;
  public final MutableLiveData<Movie> movieLiveData;
  public final MutableLiveData sessionList;
  public final Cinema cinema;

  public MovieSessionsInCinemaViewModel(
      final SavedStateHandle savedStateHandle,
      final MovieRepository repository
  ) {
    super();
    KotlinUtils.checkNotNullParameter("savedStateHandle", savedStateHandle);
    KotlinUtils.checkNotNullParameter("repository", repository);
    this.repository = repository;

    // The movie is backed by saved state, so it survives recreation. loadSessions needs it to be
    // present.
    movieLiveData = savedStateHandle.getLiveData("MOVIE");
    new MutableLiveData<>();
    sessionList = new MutableLiveData<>();

    final Cinema c = savedStateHandle.get("CINEMA");
    // A missing "CINEMA" argument is replaced by a Cinema built from null values, so cinema itself
    // is never null.
    cinema = c == null ? new Cinema(null, null, null, 0, null, 31, null) : c;
    // Sessions are fetched right away. onResume repeats the fetch while online.
    loadSessions();
  }

  @Override
  public void onResume() {
    Typeface typeface = AppController.defaultTypeface;
    if (AppServices.getInstance().isNetworkConnected()) loadSessions();
  }

  /**
   * Throws if no movie is stored. If either ID is null, nothing is requested and the status is
   * left untouched.
   */
  public void loadSessions() {
    final Movie movie = movieLiveData.getValue();
    KotlinUtils.checkNotNull(movie);
    if (movie.getId() != null && cinema.getId() != null) {
      setRequestStatus(RequestStatus.LOADING);
      final Movie current = movieLiveData.getValue();
      KotlinUtils.checkNotNull(current);
      final String movieId = current.getId();
      KotlinUtils.checkNotNull(movieId);
      final String cinemaId = cinema.getId();
      KotlinUtils.checkNotNull(cinemaId);
      repository.getSessions(movieId, cinemaId, new LoadCallback(19, this));
    }
  }
}
