/*
 * Builds a read-only roster for one group from the GroupCell parcel under "cellData". The host
 * comes first, followed by every member whose status is 2. A MemberListAdapter with code 0
 * receives this activity and displays the roster in a ListView. The toolbar back arrow uses
 * NavigationClickListener with code 21.
 */
package com.elverel.app.ui.makefriend.member.maneger;

import android.os.Bundle;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.elverel.app.R;
import com.elverel.app.ui.elverel.activities.NavigationClickListener;

import java.util.ArrayList;

import models.GroupCell;
import models.GroupMember;

import groupui.MemberListAdapter;

public class ActivityGroupMemberDashboard extends AppCompatActivity {

    public static final int defaultCode = 0;

    // --- Local String Variables ---
    public String groupId;

    // --- Local JObjects & List & values Variables ---
    public GroupCell selectedGroup;
    /**
     * Host first, then the members whose status is 2, in the parcel's order.
     */
    public ArrayList members;

    // --- Find Views ---
    public Toolbar toolbar;
    public ListView memberListView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_group_review);

        Bundle bundle = getIntent().getExtras();
        selectedGroup = (GroupCell) bundle.getParcelable("cellData");

        groupId = String.valueOf(selectedGroup.id);
        members = new ArrayList();
        // The host is built from the group's host fields and added first, so index 0 is always the
        // host.
        members.add(new GroupMember(selectedGroup.hostUserId, selectedGroup.masterName, selectedGroup.hostStatus));

        for (Object obj : selectedGroup.members) {
            GroupMember mem = (GroupMember) obj;
            // Only status 2 entries are added; pending and other statuses are left out.
            if (mem.status == 2) {
                members.add(mem);
            }
        }

        toolbar = findViewById(R.id.toolbar);
        memberListView = findViewById(R.id.lvMemberList);

        // 設定 toolbar
        toolbar.setNavigationIcon(R.drawable.action_back);
        toolbar.setNavigationContentDescription(R.string.action_back);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(21, this));

        // The adapter gets the activity itself, so it reads the members field rather than a list
        // passed in.
        memberListView.setAdapter(new MemberListAdapter(this, 0));
    }

}
