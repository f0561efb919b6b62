package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;
import com.elverel.app.utility.EncryptBean;

import network.Callbacks;

import h8.MovieRepository;
import u.ResultMapper;

import h9.BaseViewModel;
import h9.OnResumeAware;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;


public final class MoviePosterListViewModel extends BaseViewModel implements OnResumeAware {

  public final MovieRepository repository;
  public final String movieId;
  public final MutableLiveData posterList;

  public MoviePosterListViewModel(
      final SavedStateHandle savedStateHandle,
      final MovieRepository repository
  ) {
    super();
    Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
    Intrinsics.checkNotNullParameter(repository, "repository");
    this.repository = repository;

    posterList = new MutableLiveData<>();
    movieId = savedStateHandle.get("MOVIE_ID");
    loadPosters();
  }

  @Override
  public void onResume() {
    if (AppController.getInstance().isNetworkConnected()) loadPosters();
  }

  public void loadPosters() {
    setStatus(RequestStatus.LOADING);
    final ViewModelCallback callback = new ViewModelCallback(17, this);
    final ResultMapper handler = new ResultMapper(6, callback);
    // The same millisecond timestamp goes into "time" and is appended to the fixed prefix passed
    // to EncryptBean.encrypt for "token", so both are built from this one value.
    final String time = String.valueOf(System.currentTimeMillis());
    final HashMap<String, String> params = new HashMap<>();
    // Only page 1 of up to 200 movies in category 1 is asked for, and no other page is requested
    // here.
    params.put("category", "1");
    params.put("page_size", "200");
    params.put("page", "1");
    params.put("time", time);
    params.put("token", EncryptBean.encrypt("TOKEN_SALT_PLACEHOLDER" + time));
    repository.service.getInTheaterMovies(params).enqueue(Callbacks.wrap(handler));
  }
}
