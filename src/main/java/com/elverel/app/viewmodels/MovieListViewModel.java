package com.elverel.app.viewmodels;

import gi.PagingDataFlow;

import h8.MovieRepository;

import h9.BaseViewModel;

import ke.KotlinUtils;

public final class MovieListViewModel extends BaseViewModel {

  public final MovieRepository repository;
  /**
   * The constructor does not set this. It stays null until assigned from outside.
   */
  public PagingDataFlow moviePager;

  public MovieListViewModel(final MovieRepository repository) {
    super();
    KotlinUtils.checkNotNullParameter("repository", repository);
    this.repository = repository;
  }
}
