/*
 * Turns a request status into a toast: DISCONNECTED gives the no-network toast and ERROR the
 * request-error one. The values are compared by identity with the RequestStatus constants, so
 * every other status, null included, passes silently.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestStatus;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A screen's request status, told apart by index. 7: ActivityMemberGetMember's invite code; the
 * code shows through the binding, a failure is told.
 */
public final class SharedObserverAction implements Function1<Object, Unit> {
    private final int index;
    private final Activity activity;

    public SharedObserverAction(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object value) {
        if (value == RequestStatus.DISCONNECTED) {
            AppController.showNoNetworkToast();
        } else if (value == RequestStatus.ERROR) {
            AppController.showToast(activity.getString(R.string.request_error));
        }
        // Function1 needs a return value, and Unit.INSTANCE is Kotlin's empty one.
        return Unit.INSTANCE;
    }
}
