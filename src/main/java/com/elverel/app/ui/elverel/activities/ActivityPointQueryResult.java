/*
 * Shows the point query result screen by setting PointQueryResultContent.CONTENT as this
 * activity's content.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityPointQueryResult extends BaseActivity {
    public ActivityPointQueryResult() {
        super(9);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ContentSetter.setContent(this, PointQueryResultContent.CONTENT);
    }
}
