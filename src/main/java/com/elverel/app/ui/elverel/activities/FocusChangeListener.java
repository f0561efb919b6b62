/*
 * Hides the soft keyboard through DateFormatter.hideKeyboard whenever the field loses focus,
 * whatever the index. Gaining focus does nothing.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;

import util.DateFormatter;

/**
 * The input fields of the edit screens (0: ActivityEditAsiaMiles' number, 1: ActivityEditEmail's
 * address): the keyboard closes when the field loses the focus.
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    private final int index;
    private final Activity activity;

    public FocusChangeListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // The keyboard is closed for the view passed in, not for any stored reference.
        if (!hasFocus) DateFormatter.hideKeyboard(view);
    }
}
