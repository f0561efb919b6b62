package com.elverel.app.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import h9.BaseViewModel;

import ke.a_2;

/**
 * Built from saved state; exposes no fields of its own.
 */
public final class CinemaListViewModel extends BaseViewModel {
    public CinemaListViewModel(SavedStateHandle savedStateHandle) {
        a_2.p("savedStateHandle", savedStateHandle);
        super();
        Integer position = (Integer) savedStateHandle.get("POSITION");
    }
}
