/*
 * Handles results of screens launched from ActivityThirdPartyBind, keyed by index, and ignores any
 * result that is not RESULT_OK, such as the user backing out. Index 0 puts the returned number
 * into statusLiveData for its observer to show. Index 1 refreshes loadThirdPartyPoint, and every
 * other index refreshes loadFunNowPoint.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * What ActivityThirdPartyBind's screens give back. 0: the Asia Miles number saved
 * (ASIA_MILES_NUMBER), which the screen shows; 1: FamilyMart's login bound the account; 2: FunNow
 * was bound. A bound partner's points are asked for again.
 */
public final class ThirdPartyResultCallback implements ActivityResultCallback<ActivityResult> {
    private final ActivityThirdPartyBind activity;
    private final int index;

    public ThirdPartyResultCallback(ActivityThirdPartyBind activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK) return;
        if (index == 0) {
            // RESULT_OK without data leaves the value as it was; data without the extra sets null,
            // because getStringExtra returns null.
            if (result.getData() != null) {
                activity.getViewModel().statusLiveData.setValue(result.getData().getStringExtra("ASIA_MILES_NUMBER"));
            }
        } else if (index == 1) {
            activity.getViewModel().loadThirdPartyPoint();
        } else {
            activity.getViewModel().loadFunNowPoint();
        }
    }
}
