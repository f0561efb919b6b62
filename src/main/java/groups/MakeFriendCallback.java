/*
 * One class serves as request listener, toolbar menu listener and picker listener for
 * ActivityMakeFriendMain; the index chosen at construction decides which branch each callback
 * takes. The group reply rebuilds the activity's shared regions and movies lists and feeds the
 * adapter. The pickers later read those same lists by the selected position.
 */
package groups;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.OnRequestAPIListener;
import com.elverel.app.api.RequestResult;
import com.elverel.app.ui.makefriend.ActivityMakeFriendMain;
import com.elverel.app.ui.makefriend.joinedGroup.ActivityJoinedGroup;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupManagement;
import com.elverel.app.ui.makefriend.notify.ActivityNotificationCenter;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import common.UserSession;
import models.GroupCell;
import pickerview.OnOptionsSelectListener;

/**
 * ActivityMakeFriendMain's replies, menu and pickers, by index: 0 and 2 the member's make-friend
 * profile (kept by saveCurrentUser), 1 the notifications (their count goes on the menu), 3 the
 * groups (listed; the filters offer their regions and movies), 4 the toolbar menu, 5 a movie
 * picked, 6 a region picked.
 */
public final class MakeFriendCallback implements OnRequestAPIListener, Toolbar.OnMenuItemClickListener, OnOptionsSelectListener {
    private final ActivityMakeFriendMain activity;
    private final int index;

    public MakeFriendCallback(ActivityMakeFriendMain activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResponse(RequestResult result) {
        switch (index) {
            case 0:
            case 2:
                // Both indices are handled the same way; saveCurrentUser receives the raw result
                // whether or not it succeeded.
                ActivityMakeFriendMain.saveCurrentUser(result);
                break;
            case 1:
                // The count is the size of the result array; a failed reply, or a toolbar not yet
                // set, leaves the title unchanged.
                if (result.isResultOK() && activity.toolbar != null) {
                    int count = result.response.getResult().getAsJsonArray().size();
                    activity.toolbar.getMenu().findItem(R.id.menu_notify).setTitle("通知 (" + count + ")");
                }
                break;
            case 3:
                if (!result.isResultOK()) {
                    AppController.showToast(result.getErrorMessage());
                    return;
                }
                // The result array becomes a fixed-size list, which the adapter copies.
                List<GroupCell> groups = Arrays.asList(new Gson().fromJson(result.response.getResult(), GroupCell[].class));
                // Each list is reset to just its any-value entry, so regions and movies no longer
                // present disappear; that entry stays at position 0, matching the adapter's
                // defaults.
                keepOptions(activity.regions, "全部地區");
                keepOptions(activity.movies, "全部電影");
                for (GroupCell group : groups) {
                    String region = ActivityMakeFriendMain.regionNameOf(String.valueOf(group.cinemaLocation));
                    // contains keeps each name once, in the order the groups first mention it.
                    if (!activity.regions.contains(region)) activity.regions.add(region);
                    if (!activity.movies.contains(group.movieName)) activity.movies.add(group.movieName);
                }
                activity.groupAdapter.setGroups(groups);
                // firstLoad is cleared only after a successful group reply.
                activity.firstLoad = false;
                break;
            default:
                break;
        }
    }

    private static void keepOptions(ArrayList options, String all) {
        options.clear();
        options.add(all);
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // Only the three known items are consumed; each needs a logged-in member, and a guest gets
        // a toast instead of the screen.
        Class<?> screen;
        if (item.getItemId() == R.id.menu_notify) {
            screen = ActivityNotificationCenter.class;
        } else if (item.getItemId() == R.id.menu_my_groups) {
            screen = ActivityGroupManagement.class;
        } else if (item.getItemId() == R.id.menu_joined_groups) {
            screen = ActivityJoinedGroup.class;
        } else {
            return false;
        }
        if (!UserSession.isLoggedIn()) {
            AppController.showToast("請先登入會員");
        } else {
            activity.startActivity(new Intent(activity, screen));
        }
        return true;
    }

    @Override
    public void onOptionsSelect(int options1, int options2, int options3, View v) {
        if (index == 5) {
            // options1 is the picked position in the same list the picker was shown with, so it
            // indexes movies directly.
            activity.filterMovieText.setText(String.valueOf(activity.movies.get(options1)));
        } else if (index == 6) {
            activity.filterLocationText.setText(String.valueOf(activity.regions.get(options1)));
        }
        // Both texts are read back from the views, so picking one filter keeps the other's current
        // value.
        activity.groupAdapter.setFilter(activity.filterLocationText.getText().toString(), activity.filterMovieText.getText().toString());
    }
}
