package com.elverel.app.viewmodels;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Cinema;
import com.elverel.app.data.dataobjects.MovieLite;
import com.elverel.app.ui.elverel.fragments.LoadCallback;

import h8.MovieRepository;

import h9.BaseViewModel;

import ke.KotlinUtils;

public final class MovieSessionViewModel extends BaseViewModel {

  public final MovieRepository repository;
  public final MutableLiveData sessionList;

  public MovieSessionViewModel(final MovieRepository repository) {
    super();
    KotlinUtils.checkNotNullParameter("repository", repository);
    this.repository = repository;
    sessionList = new MutableLiveData<>();
  }

  /**
   * Both IDs must be non-null. Because LOADING is set before the checks, a missing ID throws while
   * the status already reads LOADING.
   */
  public void loadSessions(final MovieLite selectedMovie, final Cinema cinema) {
    KotlinUtils.checkNotNullParameter("selectedMovie", selectedMovie);
    KotlinUtils.checkNotNullParameter("cinema", cinema);
    setRequestStatus(RequestStatus.LOADING);
    final String movieId = selectedMovie.getId();
    KotlinUtils.checkNotNull(movieId);
    final String cinemaId = cinema.getId();
    KotlinUtils.checkNotNull(cinemaId);
    repository.getSessions(movieId, cinemaId, new LoadCallback(18, this));
  }
}
