package com.elverel.app.ui.elverel.activities;

import android.view.View;

import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.viewmodels.ValidationViewModel;

import util.DateFormatter;

/**
 * The validation screen's buttons: 0 sends the typed code to be checked (an empty one is refused),
 * 1 asks for the code again.
 */
public final class ValidationClickListener implements View.OnClickListener {
    private final ActivityValidation activity;
    private final int index;

    public ValidationClickListener(ActivityValidation activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        DateFormatter.hideKeyboard(view);
        ValidationViewModel viewModel = activity.getViewModel();
        if (index == 0 && viewModel.verificationToken.trim().isEmpty()) {
            viewModel.accountErrorLiveData.setValue(activity.getString(R.string.member_code_empty));
            return;
        }
        viewModel.eventLiveData.setValue(RequestStatus.LOADING);
        if (index == 0) {
            viewModel.verify();
        } else {
            viewModel.requestValidationCode();
        }
    }
}
