/*
 * Observer bodies for ActivityValidation's view model, one per index. Indexes 0, 1 and 3 only
 * write a hint or a toast. Index 2 ends the flow by toasting and returning to the login screen.
 * Index 4 keeps at most one loading dialog, held in the activity's progressDialog. Every other
 * index sets or clears the code field's error.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import util.DateFormatter;

/**
 * The validation screen's observers: 0 the phone the code went to, 1 a message, 2 the code was
 * right (the member was created or the new password saved): the message is shown and the login
 * opens, the one below if any, for the member to log in; 3 the code was sent again, 4 the request
 * status (a loading dialog while it runs), 5 the code field's error.
 */
public final class ValidationObserverLambda implements Function1<Object, Unit> {
    private final ActivityValidation activity;
    private final int index;

    public ValidationObserverLambda(ActivityValidation activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Object value) {
        switch (index) {
            case 0:
                // The value goes in as the string's format argument.
                activity.binding.etValidation.setHint(activity.getString(R.string.member_code_sent_to, value));
                break;
            case 1:
                AppController.showToast((String) value);
                break;
            case 2:
                AppController.showToast((String) value);
                Intent login = new Intent(activity, ActivityLogin.class);
                // CLEAR_TOP with SINGLE_TOP reuses a login already in the back stack and closes
                // the screens above it; with no login below, a new one starts.
                login.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                activity.startActivity(login);
                // Finished after startActivity so this screen is not left under the login.
                activity.finish();
                DateFormatter.overrideTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right);
                break;
            case 3:
                AppController.showToast(activity.getString(R.string.member_code_resent));
                break;
            case 4:
                // The null check keeps a second LOADING from opening a second dialog.
                if (value == RequestStatus.LOADING && activity.progressDialog == null) {
                    activity.progressDialog = LoadingDialog.show(activity);
                } else if (value != RequestStatus.LOADING && activity.progressDialog != null) {
                    activity.progressDialog.dialog.dismiss();
                    activity.progressDialog = null;
                }
                break;
            default:
                String error = (String) value;
                // Null or "" passes null, which removes the error icon and text, so posting ""
                // clears a shown error.
                activity.binding.etValidation.setError(error == null || error.isEmpty() ? null : error);
                break;
        }
        return Unit.INSTANCE;
    }
}
