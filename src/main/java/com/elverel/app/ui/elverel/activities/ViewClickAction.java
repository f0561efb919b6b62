/*
 * Click handler shared by two screens, chosen by index. Index 6 reads the order record's pager
 * position: page 1 opens ActivityPremiere on top of the record, and any other page returns to
 * ActivityMain and closes the record. Index 7 only finishes its activity, so the screen below
 * shows again. Other indexes do nothing.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * A screen's button, told apart by index. 6: ActivityOrderRecord's action button goes to what
 * the tab shown records (the movies to book, or the premieres). 7: ActivityPaymentError's
 * "book again" goes back to the seats.
 */
public final class ViewClickAction implements View.OnClickListener {
    private final int index;
    private final Activity activity;

    public ViewClickAction(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (index == 6) {
            ActivityOrderRecord record = (ActivityOrderRecord) activity;
            // Page 1 leads to premieres, and every other page, 0 included, leads to the main
            // screen.
            if (record.binding.viewPager.getCurrentItem() == 1) {
                record.startActivity(new Intent(record, ActivityPremiere.class));
            } else {
                // CLEAR_TOP with SINGLE_TOP brings back an existing main screen and removes what
                // lies above it instead of creating another.
                record.startActivity(new Intent(record, ActivityMain.class)
                        .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                record.finish();
            }
        } else if (index == 7) {
            activity.finish();
        }
    }
}
