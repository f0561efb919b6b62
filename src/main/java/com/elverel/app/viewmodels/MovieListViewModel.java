package com.elverel.app.viewmodels;

import kotlinx.coroutines.flow.Flow;

import h8.MovieRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class MovieListViewModel extends BaseViewModel {

  public final MovieRepository repository;
  /**
   * The constructor does not set this. It stays null until assigned from outside.
   */
  public Flow moviePager;

  public MovieListViewModel(final MovieRepository repository) {
    super();
    Intrinsics.checkNotNullParameter(repository, "repository");
    this.repository = repository;
  }
}
