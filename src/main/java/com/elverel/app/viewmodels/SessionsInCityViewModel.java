package com.elverel.app.viewmodels;

import android.graphics.Typeface;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.SavedStateHandle;

import apiclient.MovieApiClient;

import base.BaseViewModel;
import base.ReloadListener;

import checks.Checks;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.Location;
import com.elverel.app.data.dataobjects.Movie;
import com.elverel.app.ui.elverel.fragments.FragmentCallbacks;

import java.util.HashMap;

import maps.MapUtils;

import network.Callbacks;

import repositories.ApiResultCallback;
import repositories.MovieRepository;

import services.AppServices;

import tuples.KeyValue;

/**
 * Lists the sessions of one movie in one city.
 */
public final class SessionsInCityViewModel extends BaseViewModel implements ReloadListener {
    public final MutableLiveData statusLiveData;
    public final Movie movie;

    public final Location city;

    public final MovieRepository repository;

    public SessionsInCityViewModel(SavedStateHandle savedStateHandle, MovieRepository repository) {
        super();
        this.repository = repository;
        this.statusLiveData = new MutableLiveData();
        // The movie and city come from the saved-state keys "MOVIE" and "CITY". When a key is
        // missing, a placeholder is used so neither field is null.
        Object saved = savedStateHandle.b("MOVIE");
        Movie movie = (Movie) saved;
        if (saved == null) {
            movie = new Movie(null, null, null, null, null, 0.0F, 0.0F, 0, 0L, 0, 0, null, null, null, null, null, null, false, null, 524287, null);
        }

        this.movie = movie;
        saved = savedStateHandle.b("CITY");
        Location location = (Location) saved;
        if (saved == null) {
            location = new Location(0, null, null, 7, null);
        }

        this.city = location;
        // Loading starts in the constructor, after both fields are set, because loadSessions reads
        // movie and city.
        this.loadSessions();
    }

    @Override
    public final void onReload() {
        Typeface typeface = AppController.defaultTypeface;
        if (AppServices.getInstance().isAvailable()) {
            this.loadSessions();
        }

    }

    public final void loadSessions() {
        this.setRequestStatus(RequestStatus.LOADING);
        String id = this.movie.getId();
        // The request cannot be built without a movie id, so a missing id fails here.
        Checks.checkNotNull(id);
        int cityId = this.city.getId();
        FragmentCallbacks callback = new FragmentCallbacks(27, this);
        MovieRepository repo = this.repository;
        ApiResultCallback apiCallback = new ApiResultCallback(5, callback);
        MovieApiClient client = repo.client;
        // Only page 1 with a page size of 200 is requested. The city id is sent as a string, so id
        // 12 becomes "12".
        HashMap params = MapUtils.toHashMap(new KeyValue("movie_id", id), new KeyValue("location", String.valueOf(cityId)), new KeyValue("page", "1"), new KeyValue("page_size", "200"));
        client.service.getCitySessions(params).enqueue(Callbacks.wrap(apiCallback));
    }
}
