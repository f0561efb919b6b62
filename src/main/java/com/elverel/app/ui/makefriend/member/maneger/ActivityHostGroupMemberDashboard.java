/*
 * Opens the host's member review screen for the GroupCell in "cellData". It copies all members
 * into one list and then splits them: the approved list holds the host followed by status 2
 * members, and the pending list holds status 1 members. A NotificationPagerAdapter built on this
 * activity serves the ViewPager and can read those public lists. Back navigation uses
 * NavigationClickListener with code 22.
 */
package com.elverel.app.ui.makefriend.member.maneger;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.elverel.app.R;
import com.elverel.app.ui.elverel.activities.NavigationClickListener;

import java.util.ArrayList;

import models.GroupCell;
import models.GroupMember;

import groupui.NotificationPagerAdapter;

public class ActivityHostGroupMemberDashboard extends AppCompatActivity {
    public static final int defaultCode = 0;

    // --- Local String Variables ---
    public String groupId;

    // --- Local JObjects & List & values Variables ---
    public GroupCell selectedGroup;
    /**
     * Contains only the parcel's members; the host is not added here.
     */
    public ArrayList allMembers;
    public ArrayList approvedMembers;
    public ArrayList pendingMembers;

    // --- Find Views ---
    public Toolbar toolbar;
    public ViewPager viewPager;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_host_group_review);

        Bundle bundle = getIntent().getExtras();
        selectedGroup = (GroupCell) bundle.getParcelable("cellData");

        groupId = String.valueOf(selectedGroup.id);
        allMembers = new ArrayList();
        // A new list holding the same member objects, so adding to or removing from it leaves the
        // parcel's list as it was.
        allMembers.addAll(selectedGroup.members);
        approvedMembers = new ArrayList();
        pendingMembers = new ArrayList();

        // The host is placed first in approvedMembers only, built from the group's host fields.
        GroupMember person = new GroupMember(selectedGroup.hostUserId, selectedGroup.masterName, selectedGroup.hostStatus);
        approvedMembers.add(person);

        // Members whose status is neither 1 nor 2 remain in allMembers but appear in neither
        // sublist.
        for (Object obj : allMembers) {
            GroupMember mem = (GroupMember) obj;
            if (mem.status == 2) {
                approvedMembers.add(mem);
            } else if (mem.status == 1) {
                pendingMembers.add(mem);
            }
        }

        toolbar = findViewById(R.id.toolbar);
        viewPager = findViewById(R.id.viewPager);

        // 設定 toolbar
        toolbar.setNavigationIcon(R.drawable.action_back);
        toolbar.setNavigationContentDescription(R.string.action_back);
        toolbar.setNavigationOnClickListener(new NavigationClickListener(22, this));

        // The same adapter class also serves the management screen. Here it gets this activity and
        // can read the three member lists.
        NotificationPagerAdapter adapter = new NotificationPagerAdapter(this);
        viewPager.setAdapter(adapter);

    }


}
