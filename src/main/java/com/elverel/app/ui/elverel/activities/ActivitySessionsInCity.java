/*
 * Activity that only passes 12 to BaseActivity and, in onCreate, sets SessionsInCityContent.screen
 * as its content through ContentSetter.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivitySessionsInCity extends BaseActivity {

    public ActivitySessionsInCity() {
        super(12);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, SessionsInCityContent.screen);
    }
}
