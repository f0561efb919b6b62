/*
 * Observer of ActivityFunNowValidation's replies. Every value is cast to APIResponse, so the
 * observed live data must hold only that type and never null. A failed reply toasts its error
 * message whatever the index. On success, index 0 confirms the resend, and every other index
 * confirms the binding, sets RESULT_OK, finishes and slides back.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.APIResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import util.DateFormatter;

/**
 * ActivityFunNowValidation's replies (APIResponse). 0: the code was sent again. 1: the account is
 * bound, which the screen that asked for it is told as it closes. A failure shows why.
 */
public final class ValidationObserver implements Function1<Object, Unit> {
    private final ActivityFunNowValidation activity;
    private final int index;

    public ValidationObserver(ActivityFunNowValidation activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Object value) {
        APIResponse response = (APIResponse) value;
        if (!response.isSuccessful()) {
            AppController.showToast(response.getErrorMessage());
        } else if (index == 0) {
            AppController.showToast(activity.getString(R.string.fun_now_code_resent));
        } else {
            AppController.showToast(activity.getString(R.string.fun_now_bound));
            // Result callbacks such as ThirdPartyResultCallback drop any other code; setResult
            // must come before finish to be delivered.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            DateFormatter.overrideTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return Unit.INSTANCE;
    }
}
