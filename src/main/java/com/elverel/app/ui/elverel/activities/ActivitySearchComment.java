/*
 * Sets the screen's content from SearchCommentContent.content through ContentSetter, right after
 * the base onCreate runs.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivitySearchComment extends BaseActivity {

    public ActivitySearchComment() {
        super(11);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ContentSetter.setContent(this, SearchCommentContent.content);
    }
}
