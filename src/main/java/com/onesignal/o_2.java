package com.onesignal;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.elverel.app.AppController;
import com.elverel.app.ui.elverel.activities.ActivityCollectedArticles;
import com.elverel.app.ui.elverel.activities.ActivityMemberCenter;

/**
 * The result of a screen that another one started, told apart by index. 2: back in the member
 * centre, which closes if the member logged out there. 1: an article opened from the collected
 * articles came back with RESULT_OK (its bookmark may have changed): the list loads again.
 */
public final class o_2 implements ActivityResultCallback<ActivityResult> {
    private final int index;
    private final Object target;

    public o_2(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (index == 2 && !AppController.getInstance().isLogin()) {
            ((ActivityMemberCenter) target).finish();
        }
        if (index == 1 && result.getResultCode() == Activity.RESULT_OK) {
            ((ActivityCollectedArticles) target).getViewModel().loadCollectedArticles();
        }
    }
}
