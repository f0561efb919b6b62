package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ComposeHelper;

/**
 * Compose-only screen. The list is drawn by CityListScreen.
 */
public final class ActivityCityList extends BaseSimpleActivity {
    public ActivityCityList() {
        super(2);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ComposeHelper.setContent(this, CityListScreen.content);
    }
}
