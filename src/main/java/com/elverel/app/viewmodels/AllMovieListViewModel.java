package com.elverel.app.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import h8.MovieRepository;

import h9.BaseViewModel;

import ke.a_2;

/**
 * Holds the showing flag, read once from saved state when the view model is built.
 */
public final class AllMovieListViewModel extends BaseViewModel {
    public final Boolean isShowing;

    public AllMovieListViewModel(SavedStateHandle savedStateHandle,
                                 MovieRepository repository) {
        a_2.p("savedStateHandle", savedStateHandle);
        a_2.p("repository", repository);
        super();
        // The cast keeps the value boxed, so a missing IS_SHOWING key leaves this null instead of
        // throwing.
        this.isShowing = (Boolean) savedStateHandle.get("IS_SHOWING");
    }
}
