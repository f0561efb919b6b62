/*
 * Builds each ViewPager page as a new ListView whose content depends on the activity's type: group
 * lists for ActivityGroupManagement, a MemberListAdapter for the host dashboard, and notification
 * rows otherwise. instantiateItem adds each page to the container and destroyItem removes it, and
 * the page view itself serves as the key object. Because getItemPosition always answers
 * POSITION_NONE, notifyDataSetChanged discards every page and builds it again from the activity's
 * current lists. This is how the other classes here refresh the pages.
 */
package groupui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.elverel.app.R;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupManagement;
import com.elverel.app.ui.makefriend.member.maneger.ActivityHostGroupMemberDashboard;
import com.elverel.app.ui.makefriend.notify.ActivityNotificationCenter;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import groups.GroupAdapter;
import models.GroupCell;

/**
 * The pages of the make-friend screens' pagers, by screen: ActivityGroupManagement's groups
 * (ongoing, finished; a group opens its detail), ActivityHostGroupMemberDashboard's members
 * (approved, applicants) and notify/ActivityNotificationCenter's notifications. Pages are made
 * again when their data change.
 */
public final class NotificationPagerAdapter extends PagerAdapter {
    private final Activity activity;

    public NotificationPagerAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // Only the notification center has a single page.
        return activity instanceof ActivityNotificationCenter ? 1 : 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (activity instanceof ActivityGroupManagement) return position == 0 ? "進行中" : "已結束";
        if (activity instanceof ActivityHostGroupMemberDashboard) return position == 0 ? "已核准" : "待審核";
        return "揪團通知";
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ListView list = new ListView(activity);
        list.setEmptyView(null);
        if (activity instanceof ActivityGroupManagement) {
            ActivityGroupManagement management = (ActivityGroupManagement) activity;
            // The list is read when the page is built. A null list, before its reply has arrived,
            // shows as an empty page.
            List groups = position == 0 ? management.onGoingGroupList : management.closedGroupList;
            list.setAdapter(groupsAdapter(groups == null ? new ArrayList() : groups));
        } else if (activity instanceof ActivityHostGroupMemberDashboard) {
            // Position 0 becomes mode 1 (approved members) and position 1 becomes mode 2
            // (applicants).
            list.setAdapter(new MemberListAdapter(activity, position + 1));
        } else {
            List notifications = ((ActivityNotificationCenter) activity).notifications;
            // ArrayAdapter inflates each row and fills notification_message from the item's
            // toString. getView then overwrites that text with the message field and fills in the
            // time. Each item must therefore be a JsonObject holding both message and created_at.
            list.setAdapter(new ArrayAdapter<Object>(activity, R.layout.item_make_friend_notification, R.id.notification_message,
                    notifications == null ? new ArrayList<>() : notifications) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View row = super.getView(position, convertView, parent);
                    JsonObject notification = (JsonObject) getItem(position);
                    ((TextView) row.findViewById(R.id.notification_message)).setText(notification.get("message").getAsString());
                    ((TextView) row.findViewById(R.id.notification_time)).setText(notification.get("created_at").getAsString());
                    return row;
                }
            });
        }
        container.addView(list);
        return list;
    }

    /**
     * Wraps one group list for the management pages. Rows are filled by the shared
     * GroupAdapter.GroupRow binder.
     */
    private BaseAdapter groupsAdapter(List groups) {
        return new BaseAdapter() {
            @Override
            public int getCount() {
                return groups.size();
            }

            @Override
            public Object getItem(int position) {
                return groups.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View row = convertView != null ? convertView : View.inflate(activity, R.layout.item_make_friend_group, null);
                GroupCell group = (GroupCell) groups.get(position);
                GroupAdapter.GroupRow.bind(row, group);
                // Opens the group's detail screen with the group as the cellData extra, which
                // needs GroupCell to be Parcelable or Serializable.
                row.setOnClickListener(v -> activity.startActivity(new Intent(activity, ActivityGroupDetail.class).putExtra("cellData", group)));
                return row;
            }
        };
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page counts as gone on notifyDataSetChanged, so the pager rebuilds all pages
        // rather than keeping lists built from older data.
        return POSITION_NONE;
    }
}
