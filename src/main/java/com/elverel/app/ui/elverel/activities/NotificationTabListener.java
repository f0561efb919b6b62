package com.elverel.app.ui.elverel.activities;

import com.google.android.material.tabs.TabLayout;

/** ActivityNotificationCenter's tabs (index 0): a tab selected shows its page. */
public final class NotificationTabListener implements TabLayout.OnTabSelectedListener {
    private final ActivityNotificationCenter activity;
    private final int index;

    public NotificationTabListener(ActivityNotificationCenter activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        activity.binding.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
