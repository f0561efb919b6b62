/*
 * Lists the entries of an apply list from the starting intent through ApplyListAdapter, together
 * with a host user id, and gives the toolbar a back button handled by RecordNavigationListener.
 */
package com.elverel.app.ui.makefriend.review;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elverel.app.AppController;
import com.elverel.app.R;

import reviewui.ApplyListAdapter;
import reviewui.RecordNavigationListener;

import common.UserSession;

import java.util.ArrayList;


public class ActivityReviewRecord extends AppCompatActivity {

    public static final int DEFAULT_STATE = 0;

    public Toolbar toolbar;
    public ListView groupList;
    public UserSession currentUser;

    public String hostUserId;
    public ArrayList applyList;
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_comment);

        // Throws a NullPointerException if the starting intent carries no extras at all. A missing
        // key instead yields null, which goes on to the adapter.
        applyList = getIntent().getExtras().getParcelableArrayList("applyList");
        hostUserId = getIntent().getExtras().getString("hostUserId");

        currentUser = AppController.getInstance().getReadStoreManager();

        toolbar = findViewById(R.id.toolbar);
        groupList = findViewById(R.id.listview_group_list);

        toolbar.setNavigationIcon(R.drawable.action_back);
        toolbar.setNavigationContentDescription(R.string.action_back);
        // Code 0 identifies this screen to RecordNavigationListener.
        toolbar.setNavigationOnClickListener(new RecordNavigationListener(0, this));

        groupList.setAdapter(new ApplyListAdapter(this, applyList, hostUserId));
    }
}
