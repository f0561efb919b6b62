/*
 * Runs the seat screen's confirm and clear buttons. Clear undoes every pick, on the views and on
 * the SeatTables alike, and then empties both lists. Confirm needs a transaction, a logged-in
 * member and exactly as many picks as tickets. It then builds two comma-ended strings from the
 * seat views' tags and passes the keys to bookSeats.
 */
package com.elverel.app.ui.elverel.activities;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.data.dataobjects.SeatTable;

import common.UserSession;

/**
 * ActivitySelectSeat's buttons. 0 (confirm): a guest logs in first; then, with as many seats
 * picked as tickets, their names (selectedSeatNames) and keys (seatsInfo) are kept and the seats
 * held (bookSeats). 1 (clear): every seat picked is given back to the map.
 */
public final class SelectSeatClickListener implements View.OnClickListener {
    private final ActivitySelectSeat activity;
    private final int index;

    public SelectSeatClickListener(ActivitySelectSeat activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 1) {
            // The views and tables are reset while the lists still hold them; the lists are
            // cleared only afterwards.
            for (Object seat : activity.selectedSeatViews) {
                ((TextView) seat).setBackgroundResource(R.drawable.text_background_seat_empty);
                ((TextView) seat).setContentDescription("空位");
            }
            for (Object seat : activity.selectedSeats) ((SeatTable) seat).setSeat(SeatTable.TYPE_EMPTY);
            activity.selectedSeatViews.clear();
            activity.selectedSeats.clear();
            return;
        }
        // Without a transaction, confirm does nothing, not even the login.
        if (activity.getViewModel().transaction == null) return;
        if (!UserSession.isLoggedIn()) {
            activity.loginLauncher.launch(new Intent(activity, ActivityLogin.class));
            return;
        }
        int tickets = activity.getViewModel().ticketCount;
        // Both too few and too many picks stop here. With 3 tickets and 2 picked, the message
        // shows 3.
        if (activity.selectedSeatViews.size() != tickets) {
            AppController.showToast(activity.getString(R.string.seat_pick_all, tickets));
            return;
        }
        // A seat's tag is "row label;seat label;index", e.g. "4;5;3-4": the seat 4排5號, held by its index.
        String names = "";
        String keys = "";
        for (Object seat : activity.selectedSeatViews) {
            // The name uses the first two parts and the key uses the last part. Two seats tagged
            // "4;5;3-4" and "4;6;3-5" give names "4排5號,4排6號," and keys "3-4,3-5,", each ending in
            // a comma.
            String[] parts = ((TextView) seat).getTag().toString().split(";");
            names = names + parts[0] + "排" + parts[1] + "號,";
            keys = keys + parts[parts.length - 1] + ",";
        }
        activity.selectedSeatNames = names;
        activity.seatsInfo = keys;
        activity.bookSeats(keys);
    }
}
