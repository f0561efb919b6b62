/*
 * Click handler for two code screens, told apart by the activity's runtime type.
 * ActivityFunNowValidation goes to funNow, and every other activity is cast to ActivityValidation,
 * so any other kind of screen throws ClassCastException. The keyboard is hidden first in both
 * cases. On the validation screen, eventLiveData is set to LOADING before verify or
 * requestValidationCode runs, so the loading observer opens its dialog before the request reports
 * its own status.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.viewmodels.ValidationViewModel;

import util.DateFormatter;

/**
 * The buttons of a code screen, told apart by the screen and index. The validation screen: 0 sends
 * the typed code to be checked (an empty one is refused), 1 asks for the code again.
 * ActivityFunNowValidation: 0 sends the code again, 1 binds the FunNow account with the code typed
 * (an empty one is told).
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
        DateFormatter.hideKeyboard(view);
        if (activity instanceof ActivityFunNowValidation) {
            funNow((ActivityFunNowValidation) activity);
            return;
        }
        ValidationViewModel viewModel = ((ActivityValidation) activity).getViewModel();
        // Only index 0 checks the code: "  " trims to empty, gets the field error, and neither
        // LOADING nor a request follows. verificationToken must not be null here.
        if (index == 0 && viewModel.verificationToken.trim().isEmpty()) {
            viewModel.accountErrorLiveData.setValue(activity.getString(R.string.member_code_empty));
            return;
        }
        // Set before the call, so any status the request sets afterwards replaces LOADING rather
        // than being overwritten by it.
        viewModel.eventLiveData.setValue(RequestStatus.LOADING);
        if (index == 0) {
            viewModel.verify();
        } else {
            viewModel.requestValidationCode();
        }
    }

    /**
     * Here index 0 resends and needs no code. Any other index checks the code, and an empty one
     * gets a toast instead of a field error, with nothing sent. No loading status is set on this
     * screen.
     */
    private void funNow(ActivityFunNowValidation screen) {
        if (index == 0) {
            screen.getViewModel().resendCode();
        } else if (screen.getViewModel().verificationCode.trim().isEmpty()) {
            AppController.showToast(activity.getString(R.string.code_empty));
        } else {
            screen.getViewModel().validate();
        }
    }
}
