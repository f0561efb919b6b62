/*
 * Receives the results of screens started for a result. Each instance is registered with one index
 * and the matching activity as its target, and target is cast only inside its own index's branch.
 * Indexes 2 and 4 act whatever the result code. Index 1 acts only on RESULT_OK.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elverel.app.AppController;

/**
 * The result of a screen that another one started, told apart by index. 2: back in the member
 * centre, which closes if the member logged out there. 1: an article opened from the collected
 * articles came back with RESULT_OK (its bookmark may have changed): the list loads again. 4: back
 * in the premieres from the member's profile, whose movies are read again.
 */
public final class ScreenResultCallback implements ActivityResultCallback<ActivityResult> {
    private final int index;
    private final Object target;

    public ScreenResultCallback(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        // Login is read from AppController on return, not from the result, so a logout in the
        // started screen closes the centre whatever code that screen returned.
        if (index == 2 && !AppController.getInstance().isLogin()) {
            ((ActivityMemberCenter) target).finish();
        } else if (index == 4) {
            ((ActivityPremiere) target).getViewModel().loadMovies();
        }
        // This is a separate if, outside the chain above, because index 1 depends on the result
        // code.
        if (index == 1 && result.getResultCode() == Activity.RESULT_OK) {
            ((ActivityCollectedArticles) target).getViewModel().loadCollectedArticles();
        }
    }
}
