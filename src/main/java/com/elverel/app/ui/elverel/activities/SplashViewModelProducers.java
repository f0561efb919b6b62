package com.elverel.app.ui.elverel.activities;

import kotlin.jvm.functions.Function0;

/** What by viewModels() takes for ActivitySplash: index 0 the default factory, 1 the store. */
public final class SplashViewModelProducers implements Function0<Object> {
    private final ActivitySplash activity;
    private final int index;

    public SplashViewModelProducers(ActivitySplash activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke() {
        return index == 0 ? activity.getDefaultViewModelProviderFactory() : activity.getViewModelStore();
    }
}
