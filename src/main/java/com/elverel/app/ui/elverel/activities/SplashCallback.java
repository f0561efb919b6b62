/*
 * Several ActivitySplash callbacks share this class, the constructor's index choosing what invoke
 * does, while onSuccess serves as the Firebase dynamic-link listener. With index 1, any status but
 * LOADING stops the activity's loadingTrace, and only SUCCESSFUL goes on to resolveDynamicLink.
 * Index 2 receives a message string, toasts it and resolves the link anyway. onSuccess writes the
 * link's query values into the activity's fields for the activity to read later.
 */
package com.elverel.app.ui.elverel.activities;

import android.net.Uri;

import com.elverel.app.AppController;
import com.elverel.app.api.RequestStatus;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * ActivitySplash's callbacks. Index 0: a resolved dynamic link fills the extras for the main
 * window. Index 1: the app data status; once it is in, the link is resolved. Index 2: a failed
 * load's message is shown, and the app goes on without the data.
 */
public final class SplashCallback implements Function1<Object, Unit>, OnSuccessListener<PendingDynamicLinkData> {
    private final ActivitySplash activity;
    private final int index;

    public SplashCallback(ActivitySplash activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(PendingDynamicLinkData data) {
        // The data may be null when the app was not opened from a link; null data or a null link
        // leaves the activity's fields untouched.
        Uri link = data != null ? data.getLink() : null;
        if (link == null) return;
        // getQueryParameter returns null when a parameter is absent, so a link without joinId or
        // movieId sets that field to null.
        activity.joinId = link.getQueryParameter("joinId");
        activity.movieId = link.getQueryParameter("movieId");
        // Only presence counts: ?showOrderRecord=0 still sets the flag, and neither flag is ever
        // cleared here.
        if (link.getQueryParameter("showOrderRecord") != null) activity.showOrderRecord = true;
        if (link.getQueryParameter("showPremiereRecord") != null) activity.showPremiereRecord = true;
    }

    @Override
    public Unit invoke(Object value) {
        if (index == 1) {
            // Returns before the trace stops, so the trace spans the whole load.
            if (value == RequestStatus.LOADING) return Unit.INSTANCE;
            activity.loadingTrace.stop();
            if (value == RequestStatus.SUCCESSFUL) activity.resolveDynamicLink();
        } else if (index == 2) {
            // The cast expects the source behind index 2 to post a String.
            AppController.showToast((String) value);
            activity.resolveDynamicLink();
        }
        return Unit.INSTANCE;
    }
}
