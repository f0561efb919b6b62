/*
 * Displays ShowingMoviePosterListContent.CONTENT through ContentSetter.setContent after the base
 * class's onCreate has run, with no other setup.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityShowingMoviePosterList extends BaseActivity {

    public ActivityShowingMoviePosterList() {
        super(14);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, ShowingMoviePosterListContent.CONTENT);
    }
}
