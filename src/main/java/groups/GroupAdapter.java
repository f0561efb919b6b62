/*
 * Keeps the full group list and a filtered copy; setGroups and setFilter both rebuild the copy,
 * which is what the adapter displays. Rows are bound by the nested GroupRow. A tap checks the
 * member's profile before opening the group's detail, passing the group as the "cellData" extra.
 */
package groups;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;
import com.elverel.app.ui.makefriend.ActivityMakeFriendMain;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;

import java.util.ArrayList;
import java.util.List;

import models.GroupCell;

/**
 * The groups of ActivityMakeFriendMain, those of the chosen region and movie ("全部…" = any).
 * A group opens its detail, for a member with a make-friend profile.
 */
public final class GroupAdapter extends RecyclerView.Adapter<GroupAdapter.Holder> {
    private final ActivityMakeFriendMain activity;
    /**
     * Every group last received; shown is rebuilt from it, so the filters can change without a new
     * request.
     */
    private final List<GroupCell> groups = new ArrayList<>();
    private final List<GroupCell> shown = new ArrayList<>();
    /**
     * These defaults equal the first entry the pickers' option lists are reset to, so at start
     * nothing is filtered out.
     */
    private String region = "全部地區";
    private String movie = "全部電影";

    public GroupAdapter(ActivityMakeFriendMain activity) {
        this.activity = activity;
    }

    public void setGroups(List<GroupCell> groups) {
        // The incoming list is copied, so the caller may pass a fixed-size list or change it
        // afterwards.
        this.groups.clear();
        this.groups.addAll(groups);
        filter();
    }

    public void setFilter(String region, String movie) {
        this.region = region;
        this.movie = movie;
        filter();
    }

    private void filter() {
        shown.clear();
        for (GroupCell group : groups) {
            // Regions are compared by name: cinemaLocation is turned into text and mapped through
            // regionNameOf, the same mapping that fills the region picker.
            boolean inRegion = region.equals("全部地區") || region.equals(ActivityMakeFriendMain.regionNameOf(String.valueOf(group.cinemaLocation)));
            boolean ofMovie = movie.equals("全部電影") || movie.equals(group.movieName);
            if (inRegion && ofMovie) shown.add(group);
        }
        // The whole list is redrawn, since any number of rows may come or go.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_make_friend_group, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GroupCell group = shown.get(position);
        GroupRow.bind(holder.itemView, group);
        holder.itemView.setOnClickListener(v -> {
            // requireProfile may itself show the login toast or start profile creation; the detail
            // opens only when it returns true.
            if (MakeFriendClickListener.requireProfile(activity)) {
                activity.startActivity(new Intent(activity, ActivityGroupDetail.class).putExtra("cellData", group));
            }
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }

    /** One group's row (item_make_friend_group), shared by the make-friend group lists. */
    public static final class GroupRow {
        private GroupRow() {
        }

        /**
         * Fills the row's five text views from the group; the places line shows approved members
         * over the maximum, for example 3/6.
         */
        public static void bind(View row, GroupCell group) {
            ((TextView) row.findViewById(R.id.group_title)).setText(group.title);
            ((TextView) row.findViewById(R.id.group_movie)).setText(group.movieName + " " + group.movieType);
            ((TextView) row.findViewById(R.id.group_cinema)).setText(
                    ActivityMakeFriendMain.regionNameOf(String.valueOf(group.cinemaLocation)) + "・" + group.cinemaName);
            ((TextView) row.findViewById(R.id.group_time)).setText(group.showTimeText);
            ((TextView) row.findViewById(R.id.group_places)).setText(
                    "團主 " + group.masterName + "・" + group.approvedCount + "/" + group.maxMembers + " 人");
        }
    }
}
