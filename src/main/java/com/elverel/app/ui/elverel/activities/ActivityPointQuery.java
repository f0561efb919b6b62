/*
 * Shows the point query screen by setting PointQueryContent.CONTENT as this activity's content.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityPointQuery extends BaseActivity {
    public ActivityPointQuery() {
        super(8);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ContentSetter.setContent(this, PointQueryContent.CONTENT);
    }
}
