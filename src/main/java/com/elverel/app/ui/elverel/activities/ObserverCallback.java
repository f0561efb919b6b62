package com.elverel.app.ui.elverel.activities;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.AppController;
import com.elverel.app.api.APIResponse;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What a screen does with an observed value, told apart by index. 3: find-a-cinema lists the
 * cinemas for the new search text; 4: a new cinema list shows from its top; 5: ActivityFunNowBind's
 * code request (APIResponse): sent, so the code is asked for next; else why not.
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
        } else if (index == 5) {
            APIResponse response = (APIResponse) value;
            if (response.isSuccessful()) {
                ((ActivityFunNowBind) target).navigateToValidation();
            } else {
                AppController.showToast(response.getErrorMessage());
            }
        }
        return Unit.INSTANCE;
    }
}
