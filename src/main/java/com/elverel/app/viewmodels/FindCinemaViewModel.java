/*
 * Loads the full cinema list at construction and again after reconnection. Each load sets LOADING
 * first and passes the reply through a ResultMapper to a ViewModelCallback over this view model.
 * searchText starts as an empty string for the screen to bind to.
 */
package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import network.Callbacks;

import u.ResultMapper;
import h8.MovieRepository;

import h9.BaseViewModel;
import h9.NetworkAware;



import kotlin.jvm.internal.Intrinsics;

public final class FindCinemaViewModel extends BaseViewModel implements NetworkAware {
    public final MovieRepository repository;
    public final MutableLiveData cinemas;
    /** What the search box asks for: the screen lists the cinemas whose name holds it. */
    public final MutableLiveData searchText = new MutableLiveData("");

    public FindCinemaViewModel(MovieRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.cinemas = new MutableLiveData();
        // This call comes last, so repository and cinemas are set before the request.
        this.loadCinemas();
    }

    @Override
    public final void onNetworkRestored() {
        boolean connected = AppController.getInstance().isNetworkConnected();
        if (connected) {
            this.loadCinemas();
        }

    }

    public final void loadCinemas() {
        this.setStatus(RequestStatus.LOADING);
        ViewModelCallback callback = new ViewModelCallback(14, this);
        MovieRepository repository = this.repository;
        repository.getClass();
        ResultMapper mapper = new ResultMapper(4, callback);
        // The service is reached on the repository itself, not on a separate data source object as
        // in the article and comment view models.
        MovieRepository dataSource = repository;
        dataSource.getClass();
        // No token or parameter is sent; the request takes no arguments.
        dataSource.service.getCinemas().subscribe(Callbacks.wrap(mapper));
    }
}
