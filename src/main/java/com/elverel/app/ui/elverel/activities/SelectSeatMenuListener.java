/*
 * Reloads the seat map from the toolbar menu. cancelSeats first gives up the held seats, then
 * loadSeatMap reads the map again, and true consumes the click for every item.
 */
package com.elverel.app.ui.elverel.activities;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/** ActivitySelectSeat's toolbar menu: any item reads the seat map again (the seats taken change). */
public final class SelectSeatMenuListener implements Toolbar.OnMenuItemClickListener {
    private final ActivitySelectSeat activity;

    public SelectSeatMenuListener(ActivitySelectSeat activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        activity.getViewModel().cancelSeats();
        activity.getViewModel().loadSeatMap();
        return true;
    }
}
