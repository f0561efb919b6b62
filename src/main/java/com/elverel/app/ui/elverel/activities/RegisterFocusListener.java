/*
 * Hides the soft keyboard through DateFormatter.hideKeyboard as soon as a registration field loses
 * focus. Gaining focus changes nothing, and every index behaves the same way.
 */
package com.elverel.app.ui.elverel.activities;

import android.view.View;

import util.DateFormatter;

/** The registration form's fields (0 phone, 1 password): a field that loses focus closes the keyboard. */
public final class RegisterFocusListener implements View.OnFocusChangeListener {
    private final ActivityRegister activity;
    private final int index;

    public RegisterFocusListener(ActivityRegister activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) DateFormatter.hideKeyboard(view);
    }
}
