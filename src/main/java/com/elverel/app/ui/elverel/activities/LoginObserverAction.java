/*
 * Reacts to ActivityLogin's live values by index. Kind 0 keeps at most one loading dialog in the
 * activity's loadingDialog field, and kind 1 toasts a message. Kind 2 stores the member's id,
 * nickname and token in UserSession, sets RESULT_OK and closes the screen with a slide back to the
 * right.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;
import com.elverel.app.data.dataobjects.LoginData;

import common.UserSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import util.DateFormatter;

/**
 * The login screen's observers: 0 the request status (a loading dialog while it runs), 1 an error
 * message, 2 the LoginData of a right account and password: the member is kept in UserSession
 * (which tells loginState) and the screen closes with RESULT_OK for the screen that asked.
 */
public final class LoginObserverAction implements Function1<Object, Unit> {
    private final ActivityLogin activity;
    private final int index;

    public LoginObserverAction(ActivityLogin activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Object value) {
        if (index == 0) {
            // The dialog is shown only when the field is null and dismissed only when the field is
            // set. This stops repeated LOADING values from stacking dialogs and stops a second
            // non-loading value from dismissing twice.
            if (value == RequestStatus.LOADING && activity.loadingDialog == null) {
                activity.loadingDialog = LoadingDialog.show(activity);
            } else if (value != RequestStatus.LOADING && activity.loadingDialog != null) {
                activity.loadingDialog.dialog.dismiss();
                // Clearing the field lets the next LOADING value show a fresh dialog.
                activity.loadingDialog = null;
            }
        } else if (index == 1) {
            AppController.showToast((String) value);
        } else {
            LoginData data = (LoginData) value;
            UserSession.setUserId(data.getUid());
            UserSession.setNickname(data.getNickname());
            UserSession.setUserToken(data.getAccessToken());
            // The result is set before finish so that the calling screen receives it.
            activity.setResult(Activity.RESULT_OK);
            activity.finish();
            DateFormatter.overrideTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right);
        }
        return Unit.INSTANCE;
    }
}
