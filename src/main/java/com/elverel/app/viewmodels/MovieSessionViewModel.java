package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Cinema;
import com.elverel.app.data.dataobjects.MovieLite;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import h8.MovieRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MovieSessionViewModel extends BaseViewModel {

  public final MovieRepository repository;
  public final MutableLiveData sessionList;

  public MovieSessionViewModel(final MovieRepository repository) {
    super();
    Intrinsics.checkNotNullParameter(repository, "repository");
    this.repository = repository;
    sessionList = new MutableLiveData<>();
  }

  public void loadSessions(final MovieLite selectedMovie, final Cinema cinema) {
    Intrinsics.checkNotNullParameter(selectedMovie, "selectedMovie");
    Intrinsics.checkNotNullParameter(cinema, "cinema");
    setStatus(RequestStatus.LOADING);
    // checkNotNull throws before any request if the movie or cinema has no id. By then the status
    // has already been set to LOADING.
    final String movieId = selectedMovie.getId();
    Intrinsics.checkNotNull(movieId);
    final String cinemaId = cinema.getId();
    Intrinsics.checkNotNull(cinemaId);
    repository.getSessions(movieId, cinemaId, new ViewModelCallback(18, this));
  }
}
