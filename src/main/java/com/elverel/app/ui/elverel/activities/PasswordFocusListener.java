/*
 * Hides the soft keyboard through DateFormatter.hideKeyboard as soon as a password field loses
 * focus. Gaining focus changes nothing, and every index behaves the same way.
 */
package com.elverel.app.ui.elverel.activities;

import android.view.View;

import util.DateFormatter;

/**
 * ActivityEditPassword's three fields (0 current, 1 new, 2 confirm): the keyboard closes when a
 * field loses the focus.
 */
public final class PasswordFocusListener implements View.OnFocusChangeListener {
    private final ActivityEditPassword activity;
    private final int index;

    public PasswordFocusListener(ActivityEditPassword activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) DateFormatter.hideKeyboard(view);
    }
}
