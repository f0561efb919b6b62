/*
 * When the network returns and the app reports a connection, sets refreshing to true so an
 * observer can reload the list. It starts no request of its own. The repository and the movieList
 * Job are kept for other code, and movieList is not assigned here.
 */
package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;

import h9.BaseViewModel;
import h9.NetworkAware;

import com.elverel.app.AppController;

import kotlinx.coroutines.Job;

import h8.MovieRepository;


public final class ShowingMovieListViewModel extends BaseViewModel implements NetworkAware {
    public final MutableLiveData refreshing;
    public final MovieRepository repository;
    public Job movieList;


    public ShowingMovieListViewModel(MovieRepository repository) {
        super();
        this.repository = repository;
        this.refreshing = new MutableLiveData();
    }

    @Override
    public final void onNetworkRestored() {
        if (AppController.getInstance().isNetworkConnected()) {
            // Uses setValue rather than postValue, so this must run on the main thread or LiveData
            // throws.
            this.refreshing.setValue(true);
        }

    }
}
