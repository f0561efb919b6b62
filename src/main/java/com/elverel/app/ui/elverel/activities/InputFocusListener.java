package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;

import util.DateFormatter;

/**
 * The input fields of the FunNow screens (3: ActivityFunNowBind's phone, 4: ActivityFunNowValidation's
 * code): the keyboard closes when the field loses the focus.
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
