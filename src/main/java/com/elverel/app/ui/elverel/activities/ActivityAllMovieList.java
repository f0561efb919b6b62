/*
 * Hosts a Compose screen: once BaseActivity setup with argument 0 has run, all content comes from
 * AllMovieListScreen.content.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityAllMovieList extends BaseActivity {
    public ActivityAllMovieList() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, AllMovieListScreen.content);
    }
}
