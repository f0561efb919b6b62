/*
 * Moves the notification center's tab row to match its pager: each Integer position it is given
 * selects the tab at that position.
 */
package com.elverel.app.ui.elverel.activities;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** A page shown selects its tab, told apart by index. 10: ActivityNotificationCenter's. */
public final class PageSelectedAction implements Function1<Object, Unit> {
    private final int index;
    private final ActivityNotificationCenter activity;

    public PageSelectedAction(int index, ActivityNotificationCenter activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object value) {
        TabLayout tabs = activity.binding.tabLayout;
        int position = (Integer) value;
        // A position at or past getTabCount() is ignored, and a tab that is already selected is
        // not selected again. For example, with 3 tabs, position 3 does nothing.
        if (position < tabs.getTabCount() && tabs.getSelectedTabPosition() != position) tabs.selectTab(tabs.getTabAt(position));
        return Unit.INSTANCE;
    }
}
