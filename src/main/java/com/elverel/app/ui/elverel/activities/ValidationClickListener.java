package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;

import com.elverel.app.AppController;
import com.elverel.app.R;

/**
 * The buttons of a code screen, told apart by the screen and index. ActivityFunNowValidation: 0
 * sends the code again, 1 binds the FunNow account with the code typed (an empty one is told).
 */
public final class ValidationClickListener implements View.OnClickListener {
    private final Activity activity;
    private final int index;

    public ValidationClickListener(Activity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (activity instanceof ActivityFunNowValidation) {
            ActivityFunNowValidation screen = (ActivityFunNowValidation) activity;
            if (index == 0) {
                screen.getViewModel().resendCode();
            } else if (screen.getViewModel().verificationCode.trim().isEmpty()) {
                AppController.showToast(activity.getString(R.string.code_empty));
            } else {
                screen.getViewModel().validate();
            }
        }
    }
}
