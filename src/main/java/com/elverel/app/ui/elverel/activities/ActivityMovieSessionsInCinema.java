/*
 * After the base activity setup, onCreate renders MovieSessionsScreens.content as this activity's
 * content through ContentSetter.setContent.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityMovieSessionsInCinema extends BaseActivity {
    public ActivityMovieSessionsInCinema() {
        super(5);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, MovieSessionsScreens.content);
    }
}
