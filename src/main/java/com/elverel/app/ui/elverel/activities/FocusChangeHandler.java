package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;

import util.DateFormatter;

/** A form field's focus, told apart by index (5: the new password): losing focus closes the keyboard. */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    private final int index;
    private final Activity activity;

    public FocusChangeHandler(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) DateFormatter.hideKeyboard(view);
    }
}
