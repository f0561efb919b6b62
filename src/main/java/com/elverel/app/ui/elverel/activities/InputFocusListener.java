/*
 * Closes the soft keyboard through DateFormatter.hideKeyboard when the field it is attached to
 * loses focus. It behaves the same for every index, and gaining focus does nothing.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;

import util.DateFormatter;

/**
 * A form field's focus, told apart by index (2: the forgotten password's phone; 3: ActivityFunNowBind's
 * phone; 4: ActivityFunNowValidation's code): a field that loses focus closes the keyboard.
 */
public final class InputFocusListener implements View.OnFocusChangeListener {
    private final int index;
    private final Activity activity;

    public InputFocusListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) DateFormatter.hideKeyboard(view);
    }
}
