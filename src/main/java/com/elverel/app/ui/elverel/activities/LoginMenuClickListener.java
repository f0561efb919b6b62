/*
 * Answers every toolbar menu item click with false, which reports the click as not consumed so
 * other handling may take it.
 */
package com.elverel.app.ui.elverel.activities;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

/** The login toolbar's menu: it has no items, so no click is handled. */
public final class LoginMenuClickListener implements Toolbar.OnMenuItemClickListener {
    private final ActivityLogin activity;

    public LoginMenuClickListener(ActivityLogin activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        return false;
    }
}
