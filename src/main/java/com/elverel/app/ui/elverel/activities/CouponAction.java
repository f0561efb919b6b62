/*
 * Wires the coupon screen's pager and toolbar. invoke builds a new page-change callback whose
 * onPageSelected passes the position to a CouponTabCallback of kind 2, so swiping a page keeps the
 * tabs in step. onClick sends the toolbar arrow through the back dispatcher.
 */
package com.elverel.app.ui.elverel.activities;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import kotlin.jvm.functions.Function0;

/**
 * ActivityCoupon's actions. 0: makes the page-change callback (a page shown selects its tab);
 * 1: the toolbar's arrow, the same as the system back.
 */
public final class CouponAction implements Function0<Object>, View.OnClickListener {
    private final ActivityCoupon activity;
    private final int index;

    public CouponAction(ActivityCoupon activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public Object invoke() {
        CouponTabCallback pageShown = new CouponTabCallback(activity, 2);
        return new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                pageShown.invoke(position);
            }
        };
    }

    @Override
    public void onClick(View view) {
        // The dispatcher runs any enabled back callbacks before it falls back to the default back
        // behaviour.
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
