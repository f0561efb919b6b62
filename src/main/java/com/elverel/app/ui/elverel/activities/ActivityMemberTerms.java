/*
 * Shows the member terms screen by passing a composable held in MemberTermsComposables to
 * ContentSetter instead of inflating a layout.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityMemberTerms extends BaseActivity {
    public ActivityMemberTerms() {
        super(3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, MemberTermsComposables.screen);
    }
}
