/*
 * Toolbar navigation click that goes through the OnBackPressedDispatcher instead of calling
 * finish, so an enabled callback such as SlideBackCallback handles it as it handles the system
 * back.
 */
package com.elverel.app.ui.elverel.activities;

import android.view.View;

import androidx.activity.ComponentActivity;

/** The toolbar's arrow: the same as the system back, so the screen's back callback runs. */
public final class ToolbarNavigationAction implements View.OnClickListener {
    private final int index;
    private final ComponentActivity activity;

    public ToolbarNavigationAction(int index, ComponentActivity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // With no enabled callback, the dispatcher falls back to the activity's default back
        // behaviour.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
