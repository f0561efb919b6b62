/*
 * Routes the apply-success screen's buttons. Index 1 opens the order records before closing. Index
 * 2 opens the join guide through the activity's launcher and returns early, so this screen stays
 * open. Every other index just closes. Each close sets RESULT_OK first, so the screen that started
 * this one receives it.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elverel.app.api.ApiConfig;

/**
 * ActivityPremiereApplySuccess's buttons: 0 back to the premieres, 1 the member's premiere
 * records, 2 how to take part (a web page), 3 done.
 */
public final class PremiereApplySuccessClickListener implements View.OnClickListener {
    private final ActivityPremiereApplySuccess activity;
    private final int index;

    public PremiereApplySuccessClickListener(ActivityPremiereApplySuccess activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 1:
                // Tab position 1 goes under COUPON_TAB_SELECT_POSITION, the same value the
                // premiere screen's watch list sends.
                activity.startActivity(new Intent(activity, ActivityOrderRecord.class).putExtra("COUPON_TAB_SELECT_POSITION", 1));
                break;
            case 2:
                activity.launcher.launch(new Intent(activity, ActivityWebViewPage.class)
                        .putExtra("LOAD_URL", ApiConfig.baseUrl + "premiere/how_to_join"));
                return;
            default:
                break;
        }
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
