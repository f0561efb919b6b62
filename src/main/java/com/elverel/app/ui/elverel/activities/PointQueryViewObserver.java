/*
 * A stateless lifecycle observer that the point query composable shares as one INSTANCE and adds
 * to and removes from the screen's lifecycle. It logs point_query_view with the default params
 * only on ON_CREATE, and every other event passes without logging.
 */
package com.elverel.app.ui.elverel.activities;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.elverel.app.AppController;
import v4.EventParams;

/** Logs point_query_view when the point query screen reaches ON_CREATE. */
final class PointQueryViewObserver implements LifecycleEventObserver {

    public static final PointQueryViewObserver INSTANCE = new PointQueryViewObserver();

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            AppController.getInstance().logEventWithParams("point_query_view", EventParams.DEFAULT);
        }
    }
}
