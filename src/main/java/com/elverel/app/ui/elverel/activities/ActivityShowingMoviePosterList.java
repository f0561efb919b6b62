package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import content.ActivityContent;

/**
 * Shows posters of movies now showing; all UI comes from ShowingMoviePosterListContent.CONTENT.
 */
public final class ActivityShowingMoviePosterList extends BaseSimpleActivity {

    public ActivityShowingMoviePosterList() {
        super(14);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityContent.setContent(this, ShowingMoviePosterListContent.CONTENT);
    }
}
