package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import com.elverel.app.data.dataobjects.Movie;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The parameters of an analytics event about a movie, told apart by index. 3: view_item of the
 * movie detail, the movie's id and title.
 */
public final class MovieEventParams implements Function1<Bundle, Unit> {
    private final Movie movie;
    private final int index;

    public MovieEventParams(Movie movie, int index) {
        this.movie = movie;
        this.index = index;
    }

    @Override
    public Unit invoke(Bundle bundle) {
        bundle.putString("item_id", movie.getId());
        bundle.putString("item_name", movie.getTitle().getZhTW());
        return Unit.INSTANCE;
    }
}
