package com.elverel.app.ui.elverel.activities;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.elverel.app.AppController;
import v4.EventParams;

final class ActivityPointQueryKt$ObserveLifecycle$1$observer$1 implements LifecycleEventObserver {

    public static final ActivityPointQueryKt$ObserveLifecycle$1$observer$1 INSTANCE = new ActivityPointQueryKt$ObserveLifecycle$1$observer$1();

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            AppController.getInstance().logEventWithParams("point_query_view", EventParams.DEFAULT);
        }
    }

    public ActivityPointQueryKt$ObserveLifecycle$1$observer$1() {
    }
}
