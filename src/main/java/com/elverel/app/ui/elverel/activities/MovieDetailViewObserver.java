/*
 * Logs a view_item analytics event through AppController when its lifecycle owner reaches
 * ON_CREATE, built from the movie that MovieDetailViewModel holds at that moment. If the view
 * model has no movie yet, nothing is logged, and all other lifecycle events are ignored.
 */
package com.elverel.app.ui.elverel.activities;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.elverel.app.AppController;
import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.viewmodels.MovieDetailViewModel;

final class MovieDetailViewObserver implements LifecycleEventObserver {
    public final MovieDetailViewModel viewModel;

    @Override
    public final void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            Movie movie = this.viewModel.movie;
            if (movie != null) {
                AppController.getInstance().logEventWithParams("view_item", new MovieEventParams(movie, 3));
            }
        }
    }

    public MovieDetailViewObserver(MovieDetailViewModel viewmodel) {
        this.viewModel = viewmodel;
    }
}
