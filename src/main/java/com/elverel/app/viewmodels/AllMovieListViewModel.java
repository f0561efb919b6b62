/*
 * Reads one Boolean from saved state under IS_SHOWING when the view model is built and keeps it
 * for the screen. The repository argument is only null-checked.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import h8.MovieRepository;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class AllMovieListViewModel extends BaseViewModel {
    public final Boolean isShowing;

    public AllMovieListViewModel(SavedStateHandle savedStateHandle,
                                 MovieRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Intrinsics.checkNotNullParameter(repository, "repository");
        // The value is null when the key is absent from the saved state. A stored value that is
        // not a Boolean throws ClassCastException at this cast.
        this.isShowing = (Boolean) savedStateHandle.get("IS_SHOWING");
    }
}
