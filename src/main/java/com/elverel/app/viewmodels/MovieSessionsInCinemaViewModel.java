package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Cinema;
import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import h8.MovieRepository;

import h9.BaseViewModel;
import h9.OnResumeAware;

import kotlin.jvm.internal.Intrinsics;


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
    Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
    Intrinsics.checkNotNullParameter(repository, "repository");
    this.repository = repository;

    movieLiveData = savedStateHandle.getLiveData("MOVIE");
    new MutableLiveData<>();
    sessionList = new MutableLiveData<>();

    final Cinema c = savedStateHandle.get("CINEMA");
    // A missing entry gives a new Cinema, so cinema is never null. loadSessions still skips the
    // request if its id is null.
    cinema = c == null ? new Cinema() : c;
    loadSessions();
  }

  @Override
  public void onResume() {
    if (AppController.getInstance().isNetworkConnected()) loadSessions();
  }

  public void loadSessions() {
    final Movie movie = movieLiveData.getValue();
    // A missing MOVIE entry throws here. A movie or cinema without an id only skips the request
    // and leaves the status unchanged.
    Intrinsics.checkNotNull(movie);
    if (movie.getId() != null && cinema.getId() != null) {
      setStatus(RequestStatus.LOADING);
      final Movie current = movieLiveData.getValue();
      Intrinsics.checkNotNull(current);
      final String movieId = current.getId();
      Intrinsics.checkNotNull(movieId);
      final String cinemaId = cinema.getId();
      Intrinsics.checkNotNull(cinemaId);
      repository.getSessions(movieId, cinemaId, new ViewModelCallback(19, this));
    }
  }
}
