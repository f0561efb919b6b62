/*
 * Handles the two buttons of ActivityResetPassword's new-password step. Each instance is fixed to
 * one button by its index. Cancel leaves through DateFormatter.closeByNavigation. Any other index
 * checks the length of the typed password, then hands it, with the activity's phone, to
 * ActivityValidation.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.view.View;

import com.elverel.app.R;

import util.DateFormatter;

/**
 * The new password's buttons: 0 takes the new password (at least six characters) to
 * ActivityValidation, where the SMS code sent to PHONE confirms it; 1 cancels.
 */
public final class ResetPasswordClickListener implements View.OnClickListener {
    private final ActivityResetPassword activity;
    private final int index;

    public ResetPasswordClickListener(ActivityResetPassword activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // This runs for both buttons, before the index is checked.
        DateFormatter.hideKeyboard(view);
        if (index == 1) {
            DateFormatter.closeByNavigation(activity);
            return;
        }
        String password = activity.binding.etPassword.getText().toString();
        // Five characters or fewer, such as "abc12", puts the hint on the field as its error and
        // stays on this screen. "abc123" passes.
        if (password.length() < 6) {
            activity.binding.etPassword.setError(activity.getString(R.string.member_new_password_hint));
            return;
        }
        // Nothing finishes this screen here, so it stays open under the validation screen.
        Intent intent = new Intent(activity, ActivityValidation.class);
        intent.putExtra("PHONE", activity.phone);
        intent.putExtra("PASSWORD", password);
        activity.startActivity(intent);
        DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
    }
}
