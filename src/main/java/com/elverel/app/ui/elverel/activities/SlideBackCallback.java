/*
 * Back handler registered as enabled through super(true), so it takes every back press of its
 * activity away from the default handling. It finishes the activity and then applies the
 * left-to-right slide. On the seat screen the view model's cancelSeats runs first.
 */
package com.elverel.app.ui.elverel.activities;

import android.app.Activity;

import androidx.activity.OnBackPressedCallback;

import com.elverel.app.R;

import util.DateFormatter;

/**
 * The system back of the app's screens: the screen closes, sliding back to the one below. Leaving the seats (ActivitySelectSeat) frees
 * the seats its transaction holds.
 */
public final class SlideBackCallback extends OnBackPressedCallback {
    private final Activity activity;

    public SlideBackCallback(Activity activity) {
        super(true);
        this.activity = activity;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity instanceof ActivitySelectSeat) {
            ((ActivitySelectSeat) activity).getViewModel().cancelSeats();
        }
        activity.finish();
        // Set after finish so the slide applies to this screen's closing.
        DateFormatter.overrideTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
