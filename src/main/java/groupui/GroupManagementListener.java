/*
 * Loads the group management screen's two lists as a chain. The ongoing-groups reply (index 0)
 * stores its groups and starts the finished-groups request with a new listener of index 2, whose
 * reply stores the second list. Each reply keeps only the groups whose host is the session's user,
 * then has the pager redraw its pages. The same class also closes the screen from the toolbar.
 */
package groupui;

import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.OnRequestAPIListener;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.api.RequestResult;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupManagement;
import com.google.gson.Gson;

import java.util.ArrayList;

import common.UserSession;
import models.GroupCell;

/**
 * ActivityGroupManagement's replies and menu, by index: 0 the member's ongoing groups and 2 the
 * finished ones (asked for once the ongoing came), of which those the member hosts are shown; 1 the
 * toolbar menu (close).
 */
public final class GroupManagementListener implements OnRequestAPIListener, Toolbar.OnMenuItemClickListener {
    private final ActivityGroupManagement activity;
    private final int index;

    public GroupManagementListener(ActivityGroupManagement activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onResponse(RequestResult result) {
        // The dialog is dismissed before the result is checked, so a failed reply still clears it.
        activity.loadingDialog.dismiss();
        if (!result.isResultOK()) {
            AppController.showToast(result.getErrorMessage());
            return;
        }
        ArrayList<GroupCell> hosted = new ArrayList<>();
        for (GroupCell group : new Gson().fromJson(result.response.getResult(), GroupCell[].class)) {
            if (UserSession.getUserId().equals(group.hostUserId)) hosted.add(group);
        }
        if (index == 0) {
            activity.onGoingGroupList = hosted;
            new RequestAPI().getFinishedGroupsByUserToken(UserSession.getUserToken(), new GroupManagementListener(activity, 2));
        } else {
            // Index 2, or any index but 0, ends the chain here.
            activity.closedGroupList = hosted;
        }
        // Redraws both pages, because NotificationPagerAdapter rebuilds every page whenever its
        // data change.
        activity.viewPager.getAdapter().notifyDataSetChanged();
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.menu_close) {
            activity.finish();
            return true;
        }
        return false;
    }
}
