/*
 * Re-evaluates ActivityEditEmail's verify button after every edit of the address field. Only
 * afterTextChanged acts, and only for index 1, where it casts the stored target to the activity;
 * the other two TextWatcher callbacks are empty.
 */
package com.elverel.app.ui.elverel.activities;

import android.text.Editable;
import android.text.TextWatcher;

import kotlin.text.StringsKt;

/**
 * A text watcher that screens hand on, told apart by index. 1: ActivityEditEmail's address; the
 * verify button follows the address typed.
 */
public final class EmailTextWatcher implements TextWatcher {
    private final Object target;
    private final int index;

    public EmailTextWatcher(Object target, int index) {
        this.target = target;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (index == 1) {
            ActivityEditEmail activity = (ActivityEditEmail) target;
            // The address is trimmed first, so leading or trailing spaces do not count. The
            // current verified flag is read from the view model, and null counts as false.
            ActivityEditEmail.updateVerifyButton(activity, StringsKt.trim(s.toString()).toString(),
                    Boolean.TRUE.equals(activity.getViewModel().verifyStatus.getValue()));
        }
    }
}
