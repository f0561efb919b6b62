package com.elverel.app.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.data.dataobjects.Movie;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MovieDetailViewModel extends BaseViewModel {

  public final Movie movie;
  public final boolean isShowing;

  public MovieDetailViewModel(final SavedStateHandle savedStateHandle) {
    super();
    Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
    movie = savedStateHandle.get("MOVIE");
    final Boolean boolIsShowing = savedStateHandle.get("IS_SHOWING");
    // A missing IS_SHOWING entry counts as not showing. movie stays null when MOVIE is absent.
    isShowing = boolIsShowing == null ? false : boolIsShowing;
  }
}
