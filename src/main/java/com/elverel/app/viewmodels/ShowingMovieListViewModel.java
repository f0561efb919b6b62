package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;

import base.BaseViewModel;
import base.ReloadListener;

import com.elverel.app.AppController;

import jobs.BackgroundJob;

import repositories.MovieRepository;

import services.AppServices;

/**
 * The movie list is held as a BackgroundJob.
 */
public final class ShowingMovieListViewModel extends BaseViewModel implements ReloadListener {
    public final MutableLiveData refreshing;
    public final MovieRepository repository;
    public BackgroundJob movieList;


    public ShowingMovieListViewModel(MovieRepository repository) {
        super();
        this.repository = repository;
        this.refreshing = new MutableLiveData();
    }

    @Override
    public final void onReload() {
        // When AppServices is available, a reload only passes true to refreshing. No request is
        // started from this method.
        Typeface typeface = AppController.defaultTypeface;
        if (AppServices.getInstance().isAvailable()) {
            this.refreshing.k(true);
        }

    }
}
