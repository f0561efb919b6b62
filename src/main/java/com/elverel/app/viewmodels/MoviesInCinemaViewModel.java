package com.elverel.app.viewmodels;

import kotlin.collections.MapsKt;


import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Cinema;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import network.Callbacks;

import kotlin.Pair;

import h8.MovieRepository;
import u.ResultMapper;

import h9.BaseViewModel;
import h9.OnResumeAware;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;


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
    Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
    Intrinsics.checkNotNullParameter(repository, "repository");
    this.repository = repository;

    final Cinema c = savedStateHandle.get("CINEMA");
    // A missing entry becomes a new Cinema, so cinema is never null.
    cinema = c == null ? new Cinema() : c;
    movieList = new MutableLiveData<>();
    loadMovies();
  }

  @Override
  public void onResume() {
    if (AppController.getInstance().isNetworkConnected()) loadMovies();
  }

  public void loadMovies() {
    final String cinemaId = cinema.getId();
    // With no cinema id nothing is sent, and the status stays as it was rather than becoming
    // LOADING.
    if (cinemaId != null) {
      setStatus(RequestStatus.LOADING);
      final ViewModelCallback callback = new ViewModelCallback(20, this);
      final ResultMapper handler = new ResultMapper(3, callback);
      final HashMap params = MapsKt.hashMapOf(new Pair<>("cinema_id", cinemaId),
          new Pair<>("page", "1"), new Pair<>("page_size", "200"));
      repository.service.getCinemaMovies(params).enqueue(Callbacks.wrap(handler));
    }
  }
}
