package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;

import util.DateFormatter;

/** A screen's button, told apart by index. 4: the forgotten password's submit, with the phone. */
public final class ViewClickListener implements View.OnClickListener {
    private final int index;
    private final Activity activity;

    public ViewClickListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DateFormatter.hideKeyboard(view);
        if (index == 4) {
            ActivityForgetPassword screen = (ActivityForgetPassword) activity;
            screen.getViewModel().requestReset(screen.binding.etPhone.getText().toString());
        }
    }
}
