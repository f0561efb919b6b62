/*
 * Reacts to ActivityForgetPassword's live values by index. Kind 0 ignores the value and moves on
 * to the reset-password step. Any other kind toasts the value.
 */
package com.elverel.app.ui.elverel.activities;

import com.elverel.app.AppController;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The forgotten password's observers: 0 the SMS code was sent to the member's phone, so the new
 * password is asked for; 1 the server's (or the form's) message.
 */
public final class ForgetPasswordObserver implements Function1<Object, Unit> {
    private final ActivityForgetPassword activity;
    private final int index;

    public ForgetPasswordObserver(ActivityForgetPassword activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Object value) {
        if (index == 0) {
            activity.navigateToResetPassword();
        } else {
            // The value is cast to String, so this kind must only observe string messages.
            AppController.showToast((String) value);
        }
        return Unit.INSTANCE;
    }
}
