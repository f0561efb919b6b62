package com.elverel.app.ui.elverel.activities;

import com.elverel.app.R;
import com.google.android.material.tabs.TabLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * ActivityOrderRecord's tabs and pages kept in step. 0: a tab selected shows its page. 1: a page
 * shown selects its tab, and the action button names where it goes.
 */
public final class OrderRecordTabCallback implements Function1<Object, Unit> {
    private final ActivityOrderRecord activity;
    private final int index;

    public OrderRecordTabCallback(ActivityOrderRecord activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Unit invoke(Object value) {
        if (index == 0) {
            activity.binding.viewPager.setCurrentItem(((TabLayout.Tab) value).getPosition());
        } else {
            int position = (Integer) value;
            TabLayout tabs = activity.binding.tabLayout;
            if (tabs.getSelectedTabPosition() != position) tabs.selectTab(tabs.getTabAt(position));
            activity.binding.actionButton.setText(position == 1 ? R.string.order_record_apply : R.string.order_record_book);
        }
        return Unit.INSTANCE;
    }
}
