/*
 * After the base activity setup, onCreate renders MoviesInCinemaScreens.content as this activity's
 * content through ContentSetter.setContent.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityMoviesInCinema extends BaseActivity {
    public ActivityMoviesInCinema() {
        super(6);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, MoviesInCinemaScreens.content);
    }
}
