/*
 * After the base activity setup, onCreate renders MovieDetailScreens.content as this activity's
 * content through ContentSetter.setContent.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityMovieDetail extends BaseActivity {
    public ActivityMovieDetail() {
        super(4);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, MovieDetailScreens.content);
    }
}
