/*
 * After the base activity setup, onCreate renders NormalOrderDetailScreens.content as this
 * activity's content through ContentSetter.setContent.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import compose.ContentSetter;

public final class ActivityNormalOrderDetail extends BaseActivity {
    public ActivityNormalOrderDetail() {
        super(7);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContentSetter.setContent(this, NormalOrderDetailScreens.content);
    }
}
