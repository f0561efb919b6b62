/*
 * Lists a group's members in a ListView. On every call it reads the list its activity holds for
 * the mode, so changes the activity makes show on the next redraw. Rows show a name, a status
 * label and an avatar loaded by Glide. In mode 2, the accept and deny buttons send the decision,
 * and decided then updates the host dashboard's lists and redraws its pager.
 */
package groupui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.api.RequestResult;
import com.elverel.app.ui.elverel.fragments.ImageUrlBuilder;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupMemberDashboard;
import com.elverel.app.ui.makefriend.member.maneger.ActivityHostGroupMemberDashboard;

import java.util.List;

import common.UserSession;
import de.hdodenhof.circleimageview.CircleImageView;
import models.GroupMember;

/**
 * A group's members, the host first, by mode: 0 ActivityGroupMemberDashboard's members; 1 the host
 * dashboard's approved members; 2 its applicants, each with accept and deny (an accepted one
 * moves to the approved list, a denied one leaves the list).
 */
public final class MemberListAdapter extends BaseAdapter {
    private final Activity activity;
    private final int mode;

    public MemberListAdapter(Activity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    /**
     * The list is looked up on each call rather than kept, because decided moves members between
     * the host's lists. Mode 0 needs an ActivityGroupMemberDashboard and modes 1 and 2 need an
     * ActivityHostGroupMemberDashboard, or the cast fails.
     */
    private List members() {
        if (mode == 0) return ((ActivityGroupMemberDashboard) activity).members;
        ActivityHostGroupMemberDashboard host = (ActivityHostGroupMemberDashboard) activity;
        return mode == 1 ? host.approvedMembers : host.pendingMembers;
    }

    @Override
    public int getCount() {
        return members().size();
    }

    @Override
    public Object getItem(int position) {
        return members().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses convertView when the ListView offers one, so every field below is set again for
        // each row.
        View row = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(R.layout.item_make_friend_member, parent, false);
        GroupMember member = (GroupMember) getItem(position);
        ((TextView) row.findViewById(R.id.member_name)).setText(member.name);
        // In mode 2, every row gets the same applicant label. Otherwise row 0 gets one label and
        // every other row another, which relies on the host being first in the list.
        String role = mode == 2 ? "審核中" : position == 0 ? "團主" : "團員";
        ((TextView) row.findViewById(R.id.member_status)).setText(role);
        Glide.with(activity).load(ImageUrlBuilder.buildUrl(member.photo)).placeholder(R.drawable.iv_default_poster)
                .into((CircleImageView) row.findViewById(R.id.member_avatar));
        row.findViewById(R.id.member_accept).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.member_deny).setVisibility(mode == 2 ? View.VISIBLE : View.GONE);
        if (mode == 2) {
            ActivityHostGroupMemberDashboard host = (ActivityHostGroupMemberDashboard) activity;
            // The token is read when the row is bound, not when a button is pressed.
            String token = UserSession.getUserToken();
            row.findViewById(R.id.member_accept).setOnClickListener(v -> new RequestAPI()
                    .acceptJoinGroupRequest(token, member.userId, host.groupId, result -> decided(host, member, result, 2)));
            row.findViewById(R.id.member_deny).setOnClickListener(v -> new RequestAPI()
                    .denyJoinGroupRequest(token, member.userId, host.groupId, result -> decided(host, member, result, 4)));
        }
        return row;
    }

    /**
     * Runs on the request's reply. On failure it only shows the error, and the member stays among
     * the applicants. On success it sets the member's status (2 when accepted, 4 when denied) and
     * removes the member from the applicants. Only for status 2 does it append the member to the
     * approved list. It then redraws the pages.
     */
    private static void decided(ActivityHostGroupMemberDashboard host, GroupMember member, RequestResult result, int status) {
        if (!result.isResultOK()) {
            AppController.showToast(result.getErrorMessage());
            return;
        }
        member.status = status;
        host.pendingMembers.remove(member);
        if (status == 2) host.approvedMembers.add(member);
        host.viewPager.getAdapter().notifyDataSetChanged();
    }
}
