package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.viewmodels.FunNowBindViewModel;

import kotlin.text.StringsKt;

/** A screen's button, told apart by index. 5: ActivityFunNowBind asks FunNow to send a code to the phone typed. */
public final class ViewClickListener implements View.OnClickListener {
    private final int index;
    private final Activity activity;

    public ViewClickListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (index == 5) {
            ActivityFunNowBind screen = (ActivityFunNowBind) activity;
            String phone = StringsKt.trim(screen.binding.etPhone.getText().toString()).toString();
            if (phone.isEmpty()) {
                AppController.showToast(activity.getString(R.string.phone_empty));
            } else {
                ((FunNowBindViewModel) screen.viewModel.getValue()).sendCode(phone);
            }
        }
    }
}
