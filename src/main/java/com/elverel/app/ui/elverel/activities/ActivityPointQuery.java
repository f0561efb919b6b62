package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ActivityContent;

public final class ActivityPointQuery extends BaseSimpleActivity {
    public ActivityPointQuery() {
        super(8);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityContent.setContent(this, PointQueryContent.CONTENT);
    }
}
