/*
 * Handles the login screen's buttons, and every click first hides the keyboard. Index 0 asks the
 * view model to log in. Index 1 opens registration and any other index opens the
 * forgotten-password screen, both with a slide in from the right.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.view.View;

import com.elverel.app.R;

import util.DateFormatter;

/** The login screen's buttons: 0 logs in, 1 opens registration, 2 the forgotten password. */
public final class LoginClickListener implements View.OnClickListener {
    private final ActivityLogin activity;
    private final int index;

    public LoginClickListener(ActivityLogin activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        DateFormatter.hideKeyboard(view);
        if (index == 0) {
            activity.getViewModel().login();
            return;
        }
        Class<?> screen = index == 1 ? ActivityRegister.class : ActivityForgetPassword.class;
        activity.startActivity(new Intent(activity, screen));
        // The transition override comes right after startActivity so that it applies to the screen
        // just started.
        DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
