/*
 * Adapts a Kotlin Function1 to an androidx Observer, so the Function1 observers in this package
 * can be passed wherever an Observer is needed. Each changed value goes straight to the function,
 * and the function's result is discarded.
 */
package com.elverel.app.ui.elverel.activities;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function1;

/** An Observer that hands each value to its function. */
public final class FunctionObserver implements Observer<Object> {
    private final Function1<Object, ?> function;

    public FunctionObserver(Function1 function) {
        this.function = function;
    }

    @Override
    public void onChanged(Object value) {
        function.invoke(value);
    }
}
