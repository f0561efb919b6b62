package com.elverel.app.ui.elverel.activities;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What a screen does with an observed value, told apart by index. 3: find-a-cinema lists the
 * cinemas for the new search text; 4: a new cinema list shows from its top.
 */
public final class ObserverCallback implements Function1<Object, Unit> {
    private final int index;
    private final Object target;

    public ObserverCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public Unit invoke(Object value) {
        if (index == 3) {
            ((ActivityFindCinema) target).setupCinemaList(value == null ? "" : value.toString());
        } else if (index == 4) {
            ((RecyclerView) target).scrollToPosition(0);
        }
        return Unit.INSTANCE;
    }
}
