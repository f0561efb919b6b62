/*
 * Hosts a Compose screen: once BaseActivity setup with argument 1 has run, all content comes from
 * CinemasInCityScreen.content through ContentSetter.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityCinemasInCity extends BaseActivity {
    public ActivityCinemasInCity() {
        super(1);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, CinemasInCityScreen.content);
    }
}
