/*
 * Applies the registration view model's outputs to the screen, with one instance per observed
 * value. Indexes 0 and 1 receive a String error for the password field or the phone field. Index 2
 * receives the APIResponse of the code request and, on success, reads both fields again for the
 * next screen.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.widget.EditText;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.APIResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import util.DateFormatter;

/**
 * The registration screen's observers: 0 the password's error, 1 the phone's ("" = none), 2 the
 * server's answer to the SMS code request: once the code is sent, ActivityValidation opens with
 * the PHONE and PASSWORD it checks the code for; else the server's message is shown.
 */
public final class RegisterStateHandler implements Function1<Object, Unit> {
    private final ActivityRegister activity;
    private final int index;

    public RegisterStateHandler(ActivityRegister activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Object value) {
        if (index < 2) {
            EditText field = index == 0 ? activity.binding.etPassword : activity.binding.etAccount;
            // An empty string clears the field's error by passing null to setError, and any other
            // text shows that text as the error.
            field.setError(((String) value).isEmpty() ? null : (String) value);
            return Unit.INSTANCE;
        }
        APIResponse response = (APIResponse) value;
        if (!response.isSuccessful()) {
            AppController.showToast(response.getErrorMessage());
            return Unit.INSTANCE;
        }
        Intent intent = new Intent(activity, ActivityValidation.class);
        // The phone is trimmed, but the password is passed exactly as typed, so leading and
        // trailing spaces in it are kept.
        intent.putExtra("PHONE", activity.binding.etAccount.getText().toString().trim());
        intent.putExtra("PASSWORD", activity.binding.etPassword.getText().toString());
        activity.startActivity(intent);
        DateFormatter.overrideTransition(activity, R.anim.slide_in_right, R.anim.slide_out_left);
        return Unit.INSTANCE;
    }
}
