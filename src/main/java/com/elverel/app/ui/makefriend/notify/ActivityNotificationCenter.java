/*
 * Shows the current user's notifications in a paged view. onCreate inflates the layout and binds
 * the toolbar and pager. It gives the toolbar a back button and a menu-click listener and installs
 * the pager adapter. Last, it requests the notifications for the session token and hands a
 * NotificationListener bound to this activity the reply. onBackPressed closes the screen with a
 * slide animation.
 */
package com.elverel.app.ui.makefriend.notify;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elverel.app.R;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.ui.elverel.activities.NavigationClickListener;

import notification.NotificationListener;

import common.UserSession;

import java.util.ArrayList;

import groupui.NotificationPagerAdapter;

public class ActivityNotificationCenter extends AppCompatActivity {

    public static final int DEFAULT_TAB = 0;

    public Toolbar toolbar;

    public ViewPager viewPager;

    public ArrayList notifications;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_make_friend_notify_center);

        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.group_display);

        toolbar.setNavigationIcon(R.drawable.action_back);
        toolbar.setNavigationContentDescription(R.string.action_back);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(28, this));
        toolbar.setOnMenuItemClickListener(new NotificationListener(this));

        viewPager.setAdapter(new NotificationPagerAdapter(this));
        // The request goes out only after the adapter is installed, so the pager already exists
        // when this call is made.
        new RequestAPI().getNotificationsByUserToken(UserSession.getToken(), new NotificationListener(this));
    }

    @Override
    public final void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.slide_out_to_right, R.anim.slide_in_from_left);
        super.onBackPressed();
    }
}
