/*
 * Builds the coupon list screen: a TabLayout and a ViewPager2 backed by CouponPagerAdapter, kept
 * in step through listeners built from CouponTabCallback. onCreate inflates the binding, logs a
 * screen view and reads an optional starting tab from the intent. It then wires the toolbar, tabs,
 * pager, action button and back handling, in that order. The view model and the page-change
 * callback are both created lazily on first access.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import adapters.CouponPagerAdapter;
import i8.ActivityCouponBinding;
import kotlin.Lazy;
import util.DateFormatter;
import com.elverel.app.viewmodels.CouponListViewModel;
import com.elverel.app.AppController;
import v4.AnalyticsEvents;
import kotlin.jvm.internal.Reflection;
import kotlin.LazyKt;
import kotlin.Unit;

public final class ActivityCoupon extends BaseActivity {
    public static final int DEFAULT_COUPON_TAB = 0;

    public ActivityCouponBinding binding;

    /**
     * Starting tab requested by the launching intent; initViewPager reads it once and resets it to
     * DEFAULT_COUPON_TAB.
     */
    public int couponTabPosition;

    public final ViewModelLazy viewModel$delegate;

    public final Lazy pageChangeCallback;

    public final SlideBackCallback backPressedCallback;

    public ActivityCoupon() {
        super(3);
        ViewModelProducer factoryProducer = new ViewModelProducer(this, 6);
        // The CouponListViewModel is not created until viewModel$delegate.getValue is first
        // called; the two producers differ only by their int codes.
        viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(CouponListViewModel.class), new ViewModelProducer(this, 7), factoryProducer);
        CouponAction initializer = new CouponAction(this, 0);
        // Kotlin lazy builds the callback from CouponAction code 0 on first access, not at
        // construction.
        pageChangeCallback = LazyKt.lazy(initializer);
        backPressedCallback = new SlideBackCallback(this);
    }

    private void initTabLayout() {
        ActivityCouponBinding activityCouponBinding = this.binding;
        TabLayout tabLayout = activityCouponBinding.tabLayout;
        DateFormatter.setupTabs(tabLayout, CouponPagerAdapter.TAB_TITLES);
        DateFormatter.addTabListener(tabLayout, new CouponTabCallback(this, 1), tab -> Unit.INSTANCE);
    }

    private void initViewPager() {
        ActivityCouponBinding activityCouponBinding = this.binding;
        CouponPagerAdapter couponPagerAdapter = new CouponPagerAdapter(this);
        ViewPager2 viewPager2 = activityCouponBinding.viewPager;
        viewPager2.setAdapter(couponPagerAdapter);
        DateFormatter.registerPageCallback(viewPager2, new CouponTabCallback(this, 2));
        // Jumps only for a non-default request: an extra of 2 selects page 2 and resets the field
        // to 0, so a later call does not jump again. setCurrentItem comes after setAdapter so the
        // pager has pages to move to.
        if (this.couponTabPosition != DEFAULT_COUPON_TAB) {
            viewPager2.setCurrentItem(this.couponTabPosition);
            this.couponTabPosition = DEFAULT_COUPON_TAB;
        }
    }

    private void initToolbar() {
        ActivityCouponBinding activityCouponBinding = this.binding;
        DateFormatter.setupToolbar(activityCouponBinding.toolbar, new CouponAction(this, 1));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityCouponBinding inflate = ActivityCouponBinding.inflate(getLayoutInflater());
        this.binding = inflate;
        inflate.setLifecycleOwner(this);
        ActivityCouponBinding activityCouponBinding2 = this.binding;
        setContentView(activityCouponBinding2.getRoot());
        AppController.getInstance().logEventWithParams("coupon_list_view", AnalyticsEvents.SCREEN_VIEW);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // A missing key falls back to DEFAULT_COUPON_TAB, and without extras the field keeps
            // its initial 0.
            this.couponTabPosition = extras.getInt("COUPON_TAB_SELECT_POSITION", DEFAULT_COUPON_TAB);
        }
        // These calls read this.binding, so they must follow the assignment above.
        initToolbar();
        initTabLayout();
        initViewPager();
        ActivityCouponBinding activityCouponBinding3 = this.binding;
        activityCouponBinding3.actionButton.setOnClickListener(new NavigationClickListener(0, this));
        getOnBackPressedDispatcher().addCallback(this.backPressedCallback);
    }
}
