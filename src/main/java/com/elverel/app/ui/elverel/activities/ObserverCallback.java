package com.elverel.app.ui.elverel.activities;

import android.app.Activity;

import com.elverel.app.AppController;
import com.elverel.app.api.APIResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A screen's observer, told apart by index. 5: ActivityFunNowBind's code request (APIResponse):
 * sent, so the code is asked for next; else why not.
 */
public final class ObserverCallback implements Function1<Object, Unit> {
    private final int index;
    private final Activity activity;

    public ObserverCallback(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object value) {
        if (index == 5) {
            APIResponse response = (APIResponse) value;
            if (response.isSuccessful()) {
                ((ActivityFunNowBind) activity).navigateToValidation();
            } else {
                AppController.showToast(response.getErrorMessage());
            }
        }
        return Unit.INSTANCE;
    }
}
