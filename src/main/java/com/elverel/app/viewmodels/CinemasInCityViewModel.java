/*
 * Loads the cinemas for a movie that arrives through saved state under MOVIE. The constructor
 * wires the movie LiveData to the saved state, then loads at once. loadCinemas asks the repository
 * for cinemas by the movie's id and reports LOADING through this class's own status LiveData.
 * onNetworkRestored repeats the load once a connection is back.
 */
package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import h8.MovieRepository;

import h9.BaseViewModel;
import h9.NetworkAware;


import kotlin.jvm.internal.Intrinsics;

public final class CinemasInCityViewModel extends BaseViewModel implements NetworkAware {
    public final MutableLiveData movie;
    public final MutableLiveData cinemas;
    public final MutableLiveData status;
    public final MovieRepository repository;

    public CinemasInCityViewModel(SavedStateHandle savedStateHandle, MovieRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        // getLiveData ties this LiveData to the saved-state entry, so its value survives process
        // recreation. It is assigned before loadCinemas runs, because that method reads it.
        this.movie = savedStateHandle.getLiveData("MOVIE");
        this.cinemas = new MutableLiveData();
        this.status = new MutableLiveData();
        // This call comes last, so movie, cinemas and status all exist before the first request.
        this.loadCinemas();
    }

    /** The status the screen reads: its own LiveData, which setStatus writes. */
    @Override
    public MutableLiveData getStatus() {
        return this.status;
    }

    @Override
    public final void onNetworkRestored() {
        boolean connected = AppController.getInstance().isNetworkConnected();
        if (connected) {
            this.loadCinemas();
        }

    }

    /**
     * When no movie is stored, or its id is null, nothing is sent and the status is not even set
     * to LOADING.
     */
    public final void loadCinemas() {
        Movie movie = (Movie) this.movie.getValue();
        if (movie != null) {
            String id = movie.getId();
            if (id != null) {
                this.setStatus(RequestStatus.LOADING);
                ViewModelCallback callback = new ViewModelCallback(8, this);
                MovieRepository repository = this.repository;
                // The reply is handled by a ViewModelCallback over this view model, built with 8.
                repository.loadByMovie(id, callback);
            }
        }

    }
}
