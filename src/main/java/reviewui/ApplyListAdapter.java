/*
 * Fills a list with group members, one recycled row per member. getView shows each member's name
 * and a status label and always hides the accept and deny buttons, so the list only displays.
 * Positions double as item ids.
 */
package reviewui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elverel.app.R;

import java.util.ArrayList;
import java.util.List;

import models.GroupMember;

/** The applicants handed to ActivityReviewRecord, the host marked as such (none when no list came). */
public final class ApplyListAdapter extends BaseAdapter {
    private final Context context;
    private final List applyList;
    private final String hostUserId;

    public ApplyListAdapter(Context context, List applyList, String hostUserId) {
        this.context = context;
        // A null list becomes an empty one, so getCount returns 0 instead of throwing.
        this.applyList = applyList == null ? new ArrayList() : applyList;
        this.hostUserId = hostUserId;
    }

    @Override
    public int getCount() {
        return applyList.size();
    }

    @Override
    public Object getItem(int position) {
        return applyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as it is, and its views are looked up again on every bind.
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_make_friend_member, parent, false);
        // Every element must be a GroupMember; anything else throws ClassCastException here.
        GroupMember member = (GroupMember) getItem(position);
        ((TextView) row.findViewById(R.id.member_name)).setText(member.name);
        // The host test runs first, so a host shows the host label whatever their status; a null
        // userId or null hostUserId never matches. Otherwise status 2, status 1 and any other
        // value each pick one of the three remaining labels.
        String status = member.userId != null && member.userId.equals(hostUserId) ? "團主"
                : member.status == 2 ? "已參加" : member.status == 1 ? "審核中" : "未參加";
        ((TextView) row.findViewById(R.id.member_status)).setText(status);
        row.findViewById(R.id.member_accept).setVisibility(View.GONE);
        row.findViewById(R.id.member_deny).setVisibility(View.GONE);
        return row;
    }
}
