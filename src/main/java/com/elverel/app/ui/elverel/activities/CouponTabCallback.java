/*
 * Keeps ActivityCoupon's TabLayout and ViewPager2 in step from either side, with the kind fixed at
 * construction. Kind 1 moves the pager to the chosen tab's position. Any other kind selects the
 * tab at the shown page's position.
 */
package com.elverel.app.ui.elverel.activities;

import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * ActivityCoupon's tabs and pages kept together. 1: a tab chosen (TabLayout.Tab) shows its page;
 * 2: a page shown (its position) selects its tab.
 */
public final class CouponTabCallback implements Function1<Object, Unit> {
    private final ActivityCoupon activity;
    private final int index;

    public CouponTabCallback(ActivityCoupon activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Object value) {
        if (index == 1) {
            activity.binding.viewPager.setCurrentItem(((TabLayout.Tab) value).getPosition());
        } else {
            TabLayout tabs = activity.binding.tabLayout;
            TabLayout.Tab tab = tabs.getTabAt((Integer) value);
            // A null tab is skipped. A tab that is already selected is left alone, so the tab
            // listener does not fire again for a selection that changes nothing.
            if (tab != null && !tab.isSelected()) tabs.selectTab(tab);
        }
        return Unit.INSTANCE;
    }
}
