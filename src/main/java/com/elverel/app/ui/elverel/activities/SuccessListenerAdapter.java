/*
 * Bridges a Play services Task's success callback to a Kotlin Function1 by passing the result
 * straight to invoke.
 */
package com.elverel.app.ui.elverel.activities;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;

/** A task's success listener that hands the result to its function (3: ActivitySetting's update check). */
public final class SuccessListenerAdapter implements OnSuccessListener<Object> {
    private final int index;
    private final Function1<Object, ?> function;

    /**
     * The raw Function1 is stored as Function1<Object, ?>, hence the suppression; a function that
     * expects another argument type fails with ClassCastException only when invoked.
     */
    @SuppressWarnings("unchecked")
    public SuccessListenerAdapter(int index, Function1 function) {
        this.index = index;
        this.function = function;
    }

    @Override
    public void onSuccess(Object result) {
        // Whatever invoke returns is dropped.
        function.invoke(result);
    }
}
