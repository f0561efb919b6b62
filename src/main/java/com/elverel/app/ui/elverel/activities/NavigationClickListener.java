package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.content.Intent;
import android.util.Patterns;
import android.view.View;

import com.elverel.app.AppController;
import com.elverel.app.R;

import kotlin.text.StringsKt;

/**
 * The main button of a screen, told apart by index. 0: ActivityCoupon's, back to the main window
 * to book tickets; 1: ActivityEditAsiaMiles saves the number; 2: ActivityEditEmail mails the
 * verification link to the address typed; 3: ActivityEditPassword changes the password. Empty or
 * wrong fields are told and not sent.
 */
public final class NavigationClickListener implements View.OnClickListener {
    private final int index;
    private final Activity activity;

    public NavigationClickListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    private static String text(android.widget.TextView view) {
        return StringsKt.trim(view.getText().toString()).toString();
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                activity.startActivity(new Intent(activity, ActivityMain.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                break;
            case 1: {
                ActivityEditAsiaMiles screen = (ActivityEditAsiaMiles) activity;
                if (text(screen.binding.asiaMilesInput).isEmpty()) {
                    AppController.showToast(activity.getString(R.string.asia_miles_empty));
                } else {
                    screen.getViewModel().save();
                }
                break;
            }
            case 2: {
                ActivityEditEmail screen = (ActivityEditEmail) activity;
                String address = text(screen.binding.emailInput);
                if (address.isEmpty()) {
                    AppController.showToast(activity.getString(R.string.email_empty));
                } else if (!Patterns.EMAIL_ADDRESS.matcher(address).matches()) {
                    AppController.showToast(activity.getString(R.string.email_invalid));
                } else {
                    screen.getViewModel().sendVerifyMail(address);
                }
                break;
            }
            case 3: {
                ActivityEditPassword screen = (ActivityEditPassword) activity;
                String current = screen.binding.currentPasswordInput.getText().toString();
                String newPassword = screen.binding.newPasswordInput.getText().toString();
                if (current.isEmpty() || newPassword.isEmpty()) {
                    AppController.showToast(activity.getString(R.string.password_empty));
                } else if (!newPassword.equals(screen.binding.confirmPasswordInput.getText().toString())) {
                    AppController.showToast(activity.getString(R.string.password_mismatch));
                } else {
                    screen.getViewModel().updatePassword(current, newPassword);
                }
                break;
            }
            default:
                break;
        }
    }
}
