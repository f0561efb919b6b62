/*
 * Lists the groups the member has joined, reading them straight from the activity's joinedGroups
 * list, so the activity must notify this adapter after changing that list. The shared group row
 * binder draws each row, and the member's own status is then appended to its title. A tap opens
 * the group's detail screen with the group passed as a parcel.
 */
package joined;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;
import com.elverel.app.ui.makefriend.joinedGroup.ActivityJoinedGroup;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;

import common.UserSession;
import groups.GroupAdapter;
import models.GroupCell;
import models.GroupMember;

/** ActivityJoinedGroup's groups, with the member's place in each; a group opens its detail. */
public final class JoinedGroupAdapter extends RecyclerView.Adapter<JoinedGroupAdapter.Holder> {
    private final ActivityJoinedGroup activity;

    public JoinedGroupAdapter(ActivityJoinedGroup activity) {
        this.activity = activity;
    }

    @Override
    public int getItemCount() {
        return activity.joinedGroups.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_make_friend_group, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GroupCell group = (GroupCell) activity.joinedGroups.get(position);
        GroupAdapter.GroupRow.bind(holder.itemView, group);
        String place = "";
        // The loop does not stop at a match, so the last entry for this user decides the text.
        // Status 2 and 1 have their own texts, and every other status, such as cancelled or quit,
        // shares the third. With no entry, the title gets empty brackets.
        for (GroupMember member : group.members) {
            if (member.userId.equals(UserSession.getUserId())) {
                place = member.status == 2 ? "已參加" : member.status == 1 ? "審核中" : "未參加";
            }
        }
        ((TextView) holder.itemView.findViewById(R.id.group_title)).append("（" + place + "）");
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, ActivityGroupDetail.class).putExtra("cellData", group)));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
