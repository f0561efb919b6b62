/*
 * Hides the soft keyboard through DateFormatter.hideKeyboard when a login field loses focus. Every
 * index behaves the same, and gaining focus does nothing.
 */
package com.elverel.app.ui.elverel.activities;

import android.view.View;

import util.DateFormatter;

/** The login form's fields (0 account, 1 password): a field that loses focus closes the keyboard. */
public final class LoginFocusChangeListener implements View.OnFocusChangeListener {
    private final ActivityLogin activity;
    private final int index;

    public LoginFocusChangeListener(ActivityLogin activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) DateFormatter.hideKeyboard(view);
    }
}
