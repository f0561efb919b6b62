/*
 * Handles the results of ActivitySelectSeat's launchers. Index 0 is the login and any other index
 * is the payment. Each branch acts on the result code.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

/**
 * ActivitySelectSeat's results. 0: back from the login, which goes on to hold the seats once the
 * member is logged in. 1: back from the payment: a paid order closes the seat screen; otherwise
 * the seats held are freed and the seat map read again in a new transaction.
 */
public final class SeatResultCallback implements ActivityResultCallback<ActivityResult> {
    private final ActivitySelectSeat activity;
    private final int index;

    public SeatResultCallback(ActivitySelectSeat activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (index == 0) {
            // Clicking confirm again replays all of confirm's checks, now after the login. A
            // cancelled login does nothing.
            if (result.getResultCode() == Activity.RESULT_OK) activity.binding.confirmButton.performClick();
        } else if (result.getResultCode() == Activity.RESULT_OK) {
            activity.finish();
        } else {
            // cancelSeats runs before loadSeatMap, so the map is read only after the held seats
            // are given up. The kept names and keys are emptied in between.
            activity.getViewModel().cancelSeats();
            activity.selectedSeatNames = "";
            activity.seatsInfo = "";
            activity.getViewModel().loadSeatMap();
        }
    }
}
