/*
 * Opens the group management screen behind a modal progress dialog. It requests the user's ongoing
 * groups with listener code 0, sends toolbar menu clicks to the same listener class with code 1,
 * and attaches a NotificationPagerAdapter to the ViewPager. The listener and the pager adapter
 * both receive this activity, so they share its public list fields and dialog.
 */
package com.elverel.app.ui.makefriend.member.maneger;

import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestAPI;

import common.UserSession;

import java.util.ArrayList;

import groupui.GroupManagementListener;
import groupui.NotificationPagerAdapter;

public class ActivityGroupManagement extends AppCompatActivity {

    public static final int defaultCode = 0;

    // --- Local JObjects & List & values Variables ---
    public ArrayList onGoingGroupList;
    public ArrayList closedGroupList;
    /**
     * Kept in a field rather than a local variable so the dialog stays reachable after onCreate
     * returns.
     */
    public ProgressDialog loadingDialog;

    // --- Find Views ---
    public Toolbar toolbar;
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_management);

        // Shown before the request is sent, so the wait covers the whole network call.
        loadingDialog = ProgressDialog.show(this, "請稍等", "取得資料中...");
        RequestAPI requestAPI = new RequestAPI();
        Typeface typeface = AppController.fontTypeface;
        String userToken = UserSession.getUserToken();
        // The request goes out before the toolbar and ViewPager are looked up. Any callback code
        // that uses them depends on the response arriving after onCreate.
        requestAPI.getOnGoingGroupsByUserToken(userToken, new GroupManagementListener(this, 0));

        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewPager);

        toolbar.setOnMenuItemClickListener(new GroupManagementListener(this, 1));
        viewPager.setAdapter(new NotificationPagerAdapter(this));
    }

}
