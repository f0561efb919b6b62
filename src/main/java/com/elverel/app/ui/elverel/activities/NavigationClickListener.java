package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.view.View;

/**
 * A click handler that screens hand on, told apart by its index. 20-23, 28, 29: the toolbar
 * arrow (or back button) of the make-friend screens, which is the system back.
 */
public final class NavigationClickListener implements View.OnClickListener {
    private final int index;
    private final Activity activity;

    public NavigationClickListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 20:
            case 21:
            case 22:
            case 23:
            case 28:
            case 29:
                activity.onBackPressed();
                break;
            default:
                break;
        }
    }
}
