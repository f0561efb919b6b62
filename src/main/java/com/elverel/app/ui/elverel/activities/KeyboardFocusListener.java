/*
 * Closes the soft keyboard when a text field loses focus, calling the platform InputMethodManager
 * directly instead of a helper.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/** A text field's focus, told apart by index. 0: the keyboard closes when the field loses focus. */
public final class KeyboardFocusListener implements View.OnFocusChangeListener {
    private final View field;
    private final int index;

    public KeyboardFocusListener(View field, int index) {
        this.field = field;
        this.index = index;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            InputMethodManager imm = (InputMethodManager) field.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // The window token comes from the stored field, not from the view passed in, and flag
            // 0 asks for no special hide behaviour.
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }
}
