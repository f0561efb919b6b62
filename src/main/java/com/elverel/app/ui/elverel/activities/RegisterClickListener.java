/*
 * Handles the registration screen's buttons, and every click hides the keyboard first. Index 0
 * passes the raw phone and password text to the view model's register call and stays on this
 * screen. The other indexes open another screen with a right-to-left slide.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.view.View;

import com.elverel.app.R;

import util.DateFormatter;

/**
 * The registration screen's buttons: 0 checks the phone and password and asks for the SMS code,
 * 1 opens the member terms, 2 goes to the login (the one below, if any), 3 to the forgotten
 * password.
 */
public final class RegisterClickListener implements View.OnClickListener {
    private final ActivityRegister activity;
    private final int index;

    public RegisterClickListener(ActivityRegister activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        DateFormatter.hideKeyboard(view);
        if (index == 0) {
            activity.getViewModel().register(activity.binding.etAccount.getText().toString(),
                    activity.binding.etPassword.getText().toString());
            return;
        }
        // Any index other than 1 or 2 falls through to the forgotten-password screen.
        Intent intent = new Intent(activity, index == 1 ? ActivityMemberTerms.class
                : index == 2 ? ActivityLogin.class : ActivityForgetPassword.class);
        // For the login, CLEAR_TOP with SINGLE_TOP reuses a login screen already below this one in
        // the stack. This screen finishes before the start so it is not left behind.
        if (index == 2) {
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.finish();
        }
        activity.startActivity(intent);
        DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
