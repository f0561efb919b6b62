/*
 * Displays ShowingMovieListContent.CONTENT through ContentSetter.setContent once the base class's
 * onCreate has run, with no other setup.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityShowingMovieList extends BaseActivity {

    public ActivityShowingMovieList() {
        super(13);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, ShowingMovieListContent.CONTENT);
    }
}
