/*
 * Hosts a Compose screen whose whole content comes from CityListScreen.content, set through
 * ContentSetter after BaseActivity.onCreate runs.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityCityList extends BaseActivity {
    public ActivityCityList() {
        super(2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, CityListScreen.content);
    }
}
