/*
 * Loads the sessions of one movie in one city. The movie and city come from saved state under
 * "MOVIE" and "CITY", with a new empty object used when a key holds nothing. loadSessions runs
 * from the constructor and again whenever the network comes back. Each load sets the status to
 * LOADING and sends the movie id and the city id. The reply is routed through a ResultMapper to a
 * ViewModelCallback bound to this view model.
 */
package com.elverel.app.viewmodels;


import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import h8.MovieRepository;

import h9.BaseViewModel;
import h9.NetworkAware;

import kotlin.jvm.internal.Intrinsics;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Location;
import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.ui.elverel.fragments.ViewModelCallback;

import java.util.HashMap;

import kotlin.collections.MapsKt;

import network.Callbacks;

import u.ResultMapper;


import kotlin.Pair;

public final class SessionsInCityViewModel extends BaseViewModel implements NetworkAware {
    public final MutableLiveData statusLiveData;
    /** The movie's sessions in the city, by date (DateSession). */
    public final MutableLiveData sessionList = new MutableLiveData();
    public final Movie movie;

    public final Location city;

    public final MovieRepository repository;

    public SessionsInCityViewModel(SavedStateHandle savedStateHandle, MovieRepository repository) {
        super();
        this.repository = repository;
        this.statusLiveData = new MutableLiveData();
        Object saved = savedStateHandle.get("MOVIE");
        Movie movie = (Movie) saved;
        // Tests the raw saved value because a cast of null succeeds; a value of another type would
        // already have thrown ClassCastException at the cast.
        if (saved == null) {
            movie = new Movie();
        }

        this.movie = movie;
        saved = savedStateHandle.get("CITY");
        Location location = (Location) saved;
        if (saved == null) {
            location = new Location();
        }

        this.city = location;
        // Called last so that movie and city are assigned before the request reads them; the first
        // load starts as soon as the view model is built.
        this.loadSessions();
    }

    /** The status the screen reads: its own LiveData, which setStatus writes. */
    @Override
    public MutableLiveData getStatus() {
        return this.statusLiveData;
    }

    @Override
    public final void onNetworkRestored() {
        if (AppController.getInstance().isNetworkConnected()) {
            this.loadSessions();
        }

    }

    public final void loadSessions() {
        this.setStatus(RequestStatus.LOADING);
        String id = this.movie.getId();
        // Throws when the movie has no id, before the request is sent, leaving the status at
        // LOADING.
        Intrinsics.checkNotNull(id);
        int cityId = this.city.getId();
        ViewModelCallback callback = new ViewModelCallback(27, this);
        MovieRepository repo = this.repository;
        ResultMapper apiCallback = new ResultMapper(5, callback);
        MovieRepository client = repo;
        // Only the first page, sized 200, is asked for, and no later page is requested here. The
        // int city id is sent as text, so 12 goes out as "12".
        HashMap params = MapsKt.hashMapOf(new Pair<>("movie_id", id), new Pair<>("location", String.valueOf(cityId)), new Pair<>("page", "1"), new Pair<>("page_size", "200"));
        client.service.getCitySessions(params).enqueue(Callbacks.wrap(apiCallback));
    }
}
