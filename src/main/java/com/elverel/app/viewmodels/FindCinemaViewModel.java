package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import di.RxUtils;

import h8.CinemaResultMapper;
import h8.MovieRepository;

import h9.BaseViewModel;
import h9.NetworkAware;

import k8.CinemaDataSource;


import ue.AppServices;
import kotlin.jvm.internal.Intrinsics;

/**
 * Loads the full cinema list with no filter or token; the request starts in the constructor.
 */
public final class FindCinemaViewModel extends BaseViewModel implements NetworkAware {
    public final MovieRepository repository;
    public final MutableLiveData cinemas;

    public FindCinemaViewModel(MovieRepository repository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.repository = repository;
        this.cinemas = new MutableLiveData();
        // Called last, so repository and cinemas exist before the request is issued.
        this.loadCinemas();
    }

    @Override
    public final void onNetworkRestored() {
        Typeface typeface = AppController.fontTypeface;
        boolean connected = AppServices.getAppController().isNetworkConnected();
        if (connected) {
            this.loadCinemas();
        }

    }

    public final void loadCinemas() {
        this.setStatus(RequestStatus.LOADING);
        ViewModelCallback callback = new ViewModelCallback(14, this);
        MovieRepository repository = this.repository;
        repository.getClass();
        CinemaResultMapper mapper = new CinemaResultMapper(4, callback);
        CinemaDataSource dataSource = repository.dataSource;
        dataSource.getClass();
        dataSource.apiService.getCinemas().f(RxUtils.toObservable(mapper));
    }
}
