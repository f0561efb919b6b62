/*
 * Reads an Integer from saved state under POSITION when built; the repository is not involved.
 */
package com.elverel.app.viewmodels;

import androidx.lifecycle.SavedStateHandle;

import h9.BaseViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class CinemaListViewModel extends BaseViewModel {
    public CinemaListViewModel(SavedStateHandle savedStateHandle) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        // The value is null when POSITION is absent, and it lives only in this local variable.
        Integer position = (Integer) savedStateHandle.get("POSITION");
    }
}
