package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ComposeHelper;

/**
 * Compose-only screen. All content comes from CinemasInCityScreen.
 */
public final class ActivityCinemasInCity extends BaseSimpleActivity {
    public ActivityCinemasInCity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComposeHelper.setContent(this, CinemasInCityScreen.content);
    }
}
