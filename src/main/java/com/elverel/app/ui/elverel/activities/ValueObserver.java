/*
 * Reply observer shared by two edit screens, chosen by index, with the activity expected to match
 * (index 1 casts to ActivityEditAsiaMiles). A failed APIResponse only toasts its message, and the
 * screen stays open for another try. A success sets RESULT_OK, with index 1 adding the saved
 * number as an extra, then finishes with the back slide.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.content.Intent;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.APIResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import util.DateFormatter;

/**
 * The reply (APIResponse) to an edit screen's save, told apart by index. 1: ActivityEditAsiaMiles'
 * number was saved, and goes back to the screen that asked (ASIA_MILES_NUMBER); 2:
 * ActivityEditPassword's password was changed. Either screen then closes; a failure shows why.
 */
public final class ValueObserver implements Function1<Object, Unit> {
    private final int index;
    private final Activity activity;

    public ValueObserver(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object value) {
        APIResponse response = (APIResponse) value;
        if (!response.isSuccessful()) {
            AppController.showToast(response.getErrorMessage());
            return Unit.INSTANCE;
        }
        // Every index other than 1 takes the password branch.
        if (index == 1) {
            // The number comes from the view model's saveStatus when the reply arrives, not from
            // the response.
            Object number = ((ActivityEditAsiaMiles) activity).getViewModel().saveStatus.getValue();
            // Null is sent as "" and anything else trimmed, so " 1234 " goes back as "1234"; the
            // key is the one ThirdPartyResultCallback reads.
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra("ASIA_MILES_NUMBER",
                    number == null ? "" : number.toString().trim()));
        } else {
            AppController.showToast(activity.getString(R.string.password_changed));
            activity.setResult(Activity.RESULT_OK);
        }
        activity.finish();
        DateFormatter.overrideTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right);
        return Unit.INSTANCE;
    }
}
