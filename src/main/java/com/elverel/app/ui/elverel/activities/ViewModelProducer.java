/*
 * Hands a ComponentActivity's ViewModel pieces to a Function0 caller. Each call reads from the
 * activity at that moment, so it must run once the activity is attached to its application.
 */
package com.elverel.app.ui.elverel.activities;

import androidx.activity.ComponentActivity;

import kotlin.jvm.functions.Function0;

/**
 * What by viewModels() takes: an even index gives the activity's default factory (the app's
 * AppViewModelFactory), an odd one its ViewModelStore.
 */
@SuppressWarnings("rawtypes")
public final class ViewModelProducer implements Function0 {
    private final ComponentActivity activity;
    private final int index;

    public ViewModelProducer(ComponentActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke() {
        // Parity alone decides: index 2 gives the factory and 3 the store, and a negative odd
        // index gives -1 from %, which is not 0, so it also gets the store.
        return index % 2 == 0 ? activity.getDefaultViewModelProviderFactory() : activity.getViewModelStore();
    }
}
