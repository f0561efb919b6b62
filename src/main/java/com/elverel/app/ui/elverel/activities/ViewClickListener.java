/*
 * Click handler for two forms, chosen by index, each casting the activity to its own screen type.
 * Both hide the keyboard first. Index 4 passes the phone field's raw text to requestReset with no
 * check, leaving any check to the view model. Index 5 trims the phone and sends it only when
 * something is left.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.viewmodels.FunNowBindViewModel;

import kotlin.text.StringsKt;
import util.DateFormatter;

/**
 * A screen's button, told apart by index. 4: the forgotten password's submit, with the phone;
 * 5: ActivityFunNowBind asks FunNow to send a code to the phone typed (an empty one is told).
 */
public final class ViewClickListener implements View.OnClickListener {
    private final int index;
    private final Activity activity;

    public ViewClickListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        DateFormatter.hideKeyboard(view);
        if (index == 4) {
            ActivityForgetPassword screen = (ActivityForgetPassword) activity;
            screen.getViewModel().requestReset(screen.binding.etPhone.getText().toString());
        } else if (index == 5) {
            ActivityFunNowBind screen = (ActivityFunNowBind) activity;
            // StringsKt.trim returns a CharSequence, hence toString; " 12 " becomes "12".
            String phone = StringsKt.trim(screen.binding.etPhone.getText().toString()).toString();
            // An entry of only spaces counts as empty and only gets a toast.
            if (phone.isEmpty()) {
                AppController.showToast(activity.getString(R.string.phone_empty));
            } else {
                ((FunNowBindViewModel) screen.viewModel.getValue()).sendCode(phone);
            }
        }
    }
}
