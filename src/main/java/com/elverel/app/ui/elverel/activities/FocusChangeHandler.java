/*
 * Handles focus on a form field. Any loss of focus hides the soft keyboard through
 * DateFormatter.hideKeyboard, and a gain of focus shows the keyboard only when the index is 1.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import util.DateFormatter;

/**
 * A form field's focus, told apart by index (5: the new password): losing focus closes the
 * keyboard; 1 (the article search box) also opens it with the focus.
 */
public final class FocusChangeHandler implements View.OnFocusChangeListener {
    private final int index;
    private final Activity activity;

    public FocusChangeHandler(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    /**
     * Builds a handler from the index alone; the activity stays null.
     */
    public FocusChangeHandler(EditText field, int index) {
        this(index, null);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) DateFormatter.hideKeyboard(view);
        else if (index == 1) DateFormatter.showKeyboard(view);
    }
}
