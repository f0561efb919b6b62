/*
 * Shows notifications in three pages. onCreate inflates a data-bound layout, sets up the toolbar,
 * gives the ViewPager2 a NotificationPagerAdapter, and builds one custom tab per title in
 * NotificationPagerAdapter.TAB_TITLES. It then registers a tab-selected listener and the
 * back-press callback. No mediator links the pager and tabs here: page changes go to
 * PageSelectedAction and tab selections go to NotificationTabListener, and both are given this
 * activity.
 */
package com.elverel.app.ui.elverel.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBinderMapperImpl;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import i8.ActivityNotifyCenterBinding;
import pager.NotificationPagerAdapter;
import kotlin.jvm.internal.Intrinsics;
import util.DateFormatter;

public final class ActivityNotificationCenter extends BaseActivity {

    public static final int DEFAULT_TAB = 0;

    public ActivityNotifyCenterBinding binding;
    /**
     * Created during construction with this activity as host, then set on the pager in onCreate.
     */
    public final NotificationPagerAdapter pagerAdapter = new NotificationPagerAdapter(this);
    public final SlideBackCallback backPressedCallback = new SlideBackCallback(this);

    public ActivityNotificationCenter() {
        super(18);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LayoutInflater layoutInflater = getLayoutInflater();
        int marker = ActivityNotifyCenterBinding.INIT_MARKER;
        DataBinderMapperImpl mapper = DataBindingUtil.sMapper;
        ActivityNotifyCenterBinding inflated = DataBindingUtil.inflate(layoutInflater,
                com.elverel.app.R.layout.activity_notify_center, null, false, null);
        Intrinsics.checkNotNullExpressionValue(inflated, "inflate(layoutInflater)");
        this.binding = inflated;
        inflated.setLifecycleOwner(this);
        ActivityNotifyCenterBinding ratingTypexml = this.binding;
        // Each of these checks throws UninitializedPropertyAccessException naming binding if the
        // field is unset when it is read.
        if (ratingTypexml != null) {
            setContentView(ratingTypexml.getRoot());
            ratingTypexml = this.binding;
            if (ratingTypexml != null) {
                Toolbar toolbar = ratingTypexml.toolbar;
                Intrinsics.checkNotNullExpressionValue(toolbar, "binding.toolbar");
                DateFormatter.setupToolbar(toolbar, new ToolbarNavigationAction(23, this));
                ratingTypexml = this.binding;
                if (ratingTypexml != null) {
                    ViewPager2 viewPager = ratingTypexml.viewPager;
                    // A limit of 3 pages on each side means that, with three pages, all of them
                    // stay created while any one of them is shown.
                    viewPager.setOffscreenPageLimit(3);
                    viewPager.setAdapter(this.pagerAdapter);
                    DateFormatter.registerPageCallback(viewPager, new PageSelectedAction(10, this));
                    LayoutInflater tabInflater = this.getLayoutInflater();
                    Intrinsics.checkNotNullExpressionValue(tabInflater, "layoutInflater");
                    String[] tabLabels = NotificationPagerAdapter.TAB_TITLES;
                    int i = 0;
                    // Runs exactly three times over TAB_TITLES, so that array needs at least three
                    // entries; any further entries are ignored.
                    while (i < 3) {
                        final String label = tabLabels[i];
                        ActivityNotifyCenterBinding tabBinding = this.binding;
                        if (tabBinding != null) {
                            TabLayout tabLayout = tabBinding.tabLayout;
                            TabLayout.Tab switchTab = tabLayout.newTab();
                            // Each tab gets its own tab_badge_item view. A missing label or badge
                            // view is skipped by the null checks rather than causing a failure.
                            View view = tabInflater.inflate(com.elverel.app.R.layout.tab_badge_item, null);
                            TextView tab = (TextView)view.findViewById(com.elverel.app.R.id.tvLabel);
                            if (tab != null) {
                                tab.setText(label);
                            }
                            ImageView ivBadge = (ImageView)view.findViewById(com.elverel.app.R.id.ivBadge);
                            if (ivBadge != null) {
                                // 8 is View.GONE, so every badge starts hidden.
                                ivBadge.setVisibility(8);
                            }
                            switchTab.setCustomView(view);
                            TabLayout.TabView tabView = switchTab.view;
                            // setCustomView puts the custom view in the tab view, which is then
                            // laid out again for it.
                            if (tabView != null) {
                                tabView.requestLayout();
                            }
                            // Only the first tab added sees a tab count of 0, so only it is added
                            // as selected. Tab 0 starts selected, and tabs 1 and 2 do not.
                            tabLayout.addTab(switchTab, tabLayout.getTabCount() == 0);
                            i = i + 1;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    ActivityNotifyCenterBinding listenerBinding = this.binding;
                    if (listenerBinding != null) {
                        // Registered after the tabs are added, so the first tab's initial
                        // selection does not reach this listener.
                        NotificationTabListener selectedListener = new NotificationTabListener(this, 0);
                        listenerBinding.tabLayout.addOnTabSelectedListener(selectedListener);
                        SlideBackCallback backPressedCallback = this.backPressedCallback;
                        getOnBackPressedDispatcher().addCallback(backPressedCallback);
                        return;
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
