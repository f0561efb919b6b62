package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ComposeContent;

public final class ActivityMemberTerms extends BaseComposeActivity {
    public ActivityMemberTerms() {
        super(3);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content is set after super.onCreate so the base activity's setup runs first.
        ComposeContent.setContent(this, MemberTermsComposables.screen);
    }
}
