/*
 * Lists order records in two pages. onCreate inflates a data-bound layout, logs an
 * order_record_view event, and reads the start page from the COUPON_TAB_SELECT_POSITION extra. It
 * builds tabs from tabTitles, gives the ViewPager2 an OrderRecordPagerAdapter, and registers the
 * action button and the back-press callback. Tab selections reach the OrderRecordTabCallback with
 * index 0 and page changes reach the one with index 1; both are given this activity. The start
 * page is applied last, after the pager has its adapter.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.BaseBundle;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.elverel.app.AppController;
import com.google.android.material.tabs.TabLayout;

import i8.ActivityOrderRecordBinding;
import pager.OrderRecordPagerAdapter;
import kotlin.jvm.internal.Intrinsics;
import util.DateFormatter;

public final class ActivityOrderRecord extends BaseActivity {

    /**
     * Tab labels in tab order; DateFormatter.setupTabs receives them as a fixed-size list view
     * backed by this shared array.
     */
    public static final String[] tabTitles = {"\u8cfc\u7968", "\u7279\u6620"};
    /**
     * Page to open at start; it is 0, the first page, when the extra or the whole extras bundle is
     * missing.
     */
    public int couponTabPosition;
    public final SlideBackCallback backPressedCallback = new SlideBackCallback(this);
    public ActivityOrderRecordBinding binding;

    public ActivityOrderRecord() {
        super(19);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        int marker = ActivityOrderRecordBinding.INIT_MARKER;
        DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
        ActivityOrderRecordBinding normalInflate = DataBindingUtil.inflate(layoutInflater,
                com.elverel.app.R.layout.activity_order_record, null, false, null);
        Intrinsics.checkNotNullExpressionValue(normalInflate, "inflate(layoutInflater)");
        this.binding = normalInflate;
        normalInflate.setLifecycleOwner(this);
        normalInflate = this.binding;
        // Each of these checks throws UninitializedPropertyAccessException naming binding if the
        // field is unset when it is read.
        if (normalInflate != null) {
            setContentView(normalInflate.getRoot());
            // The parameter builder passed here adds no parameters to the bundle.
            AppController.getInstance().logEventWithParams("order_record_view", bundle -> kotlin.Unit.INSTANCE);
            BaseBundle extras = this.getIntent().getExtras();
            this.couponTabPosition = extras != null ? extras.getInt("COUPON_TAB_SELECT_POSITION", 0) : 0;
            normalInflate = this.binding;
            if (normalInflate != null) {
                Toolbar toolbar = normalInflate.toolbar;
                Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
                DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(0, this));
                normalInflate = this.binding;
                if (normalInflate != null) {
                    TabLayout tabLayout = normalInflate.tabLayout;
                    Intrinsics.checkNotNullExpressionValue(tabLayout, "binding.tabLayout");
                    DateFormatter.setupTabs(tabLayout, java.util.Arrays.asList(tabTitles));
                    // The second callback handed to addTabListener does nothing and only returns
                    // Unit.
                    DateFormatter.addTabListener(tabLayout, new OrderRecordTabCallback(this, 0), tab -> kotlin.Unit.INSTANCE);
                    normalInflate = this.binding;
                    if (normalInflate != null) {
                        final OrderRecordPagerAdapter pagerAdapter = new OrderRecordPagerAdapter(this);
                        ViewPager2 viewPager = normalInflate.viewPager;
                        viewPager.setAdapter(pagerAdapter);
                        DateFormatter.registerPageCallback(viewPager, new OrderRecordTabCallback(this, 1));
                        normalInflate = this.binding;
                        if (normalInflate != null) {
                            // The action button's clicks go to a ViewClickAction holding this
                            // activity.
                            normalInflate.actionButton.setOnClickListener(new ViewClickAction(6, this));
                            SlideBackCallback backPressedCallback = this.backPressedCallback;
                            getOnBackPressedDispatcher().addCallback(backPressedCallback);
                            int i = this.couponTabPosition;
                            // Page 0 is already current after setAdapter, so only a nonzero
                            // position moves the pager. For example, an extra of 1 opens the
                            // second page.
                            if (i != 0) {
                                ActivityOrderRecordBinding pagerBinding = this.binding;
                                if (pagerBinding != null) {
                                    pagerBinding.viewPager.setCurrentItem(i);
                                    return;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                return;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("binding");
            throw null;
        }
    }
}
