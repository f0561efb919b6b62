package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ActivityContent;

public final class ActivityPointQueryResult extends BaseSimpleActivity {
    public ActivityPointQueryResult() {
        super(9);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityContent.setContent(this, PointQueryResultContent.CONTENT);
    }
}
