/*
 * Loads the cities for a movie read from saved state under MOVIE. The constructor calls loadCities
 * at once, and onNetworkRestored calls it again after reconnection. Each load sets LOADING through
 * the inherited setStatus before asking the repository by the movie's id.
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

public final class CityListViewModel extends BaseViewModel implements NetworkAware {
    public final MovieRepository repository;
    public final MutableLiveData movie;
    public final MutableLiveData cities;

    public CityListViewModel(SavedStateHandle savedStateHandle, MovieRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(savedStateHandle, "savedStateHandle");
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.movie = savedStateHandle.getLiveData("MOVIE");
        this.cities = new MutableLiveData();
        // This call comes last, after movie and cities are assigned, because loadCities reads
        // movie.
        this.loadCities();
    }

    @Override
    public final void onNetworkRestored() {
        boolean connected = AppController.getInstance().isNetworkConnected();
        if (connected) {
            this.loadCities();
        }

    }

    /**
     * A missing movie or a null id skips the request and leaves the status as it was.
     */
    public final void loadCities() {
        Movie movie = (Movie) this.movie.getValue();
        if (movie != null) {
            String id = movie.getId();
            if (id != null) {
                this.setStatus(RequestStatus.LOADING);
                ViewModelCallback callback = new ViewModelCallback(9, this);
                MovieRepository repository = this.repository;
                // This is the same loadByMovie call the cinemas-in-city screen makes; the only
                // difference is the number passed to ViewModelCallback, 9 instead of 8.
                repository.loadByMovie(id, callback);
            }
        }

    }
}
