/*
 * One listener class with an index serves the detail screen's replies and its toolbar menu. Every
 * reply is checked first, and failures only show a toast. Successful replies refresh the comment
 * adapter, reload the comments, reopen the detail on the returned group, or close it. The menu
 * items start screens or confirm and then send delete and quit requests, whose replies come back
 * at indices 4 and 3.
 */
package groupui;

import android.app.Dialog;
import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.OnRequestAPIListener;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.api.RequestResult;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupMemberDashboard;
import com.elverel.app.ui.makefriend.newgroup.ActivityAddGroup;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;

import common.UserSession;
import models.GroupCell;
import models.GroupComment;

/**
 * ActivityGroupDetail's replies and menu, by index: 0 the comments (listed), 1 the toolbar menu,
 * 2 a comment posted or deleted (the comments load again), 3 the member's place in the group
 * changed (the detail opens again on the group the server returned), 4 the group deleted.
 */
public final class CommentCallbackListener implements OnRequestAPIListener, Toolbar.OnMenuItemClickListener {
    private final ActivityGroupDetail detail;
    private final int index;

    public CommentCallbackListener(ActivityGroupDetail detail, int index) {
        this.detail = detail;
        this.index = index;
    }

    @Override
    public void onResponse(RequestResult result) {
        // This failure path is shared: no index acts on a refused reply, so the screen stays as it
        // was.
        if (!result.isResultOK()) {
            AppController.showToast(result.getErrorMessage());
            return;
        }
        switch (index) {
            case 0:
                // The parsed array is copied into an ArrayList, so the detail holds a resizable
                // list; the adapter then rebuilds its rows from it.
                detail.commentList = new ArrayList(Arrays.asList(
                        new Gson().fromJson(result.response.getResult(), GroupComment[].class)));
                detail.chatAdapter.setComments(detail.commentList);
                break;
            case 2:
                // The comments are fetched again rather than patched locally, which also brings in
                // other members' changes.
                detail.loadComments();
                break;
            case 3:
                GroupCell group = new Gson().fromJson(result.response.getResult(), GroupCell.class);
                // Finishing after starting the new detail replaces the screen, so it shows the
                // group as the server returned it.
                detail.startActivity(new Intent(detail, ActivityGroupDetail.class).putExtra("cellData", group));
                detail.finish();
                break;
            case 4:
                AppController.showToast("揪團已刪除");
                detail.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        // The token is read when a menu item is clicked and captured by the confirm actions below.
        String token = UserSession.getUserToken();
        int id = item.getItemId();
        if (id == R.id.menu_edit_group) {
            detail.startActivity(new Intent(detail, ActivityAddGroup.class)
                    .putExtra("isEdit", true).putExtra("groupId", detail.selectedGroup.id));
        } else if (id == R.id.menu_delete_group) {
            Dialog dialog = new Dialog(detail);
            MakeFriendDialogs.setUpConfirmDialog(dialog, "確認刪除此揪團?", v -> {
                // The dialog closes before the request is sent, so by the time the index 4 reply
                // finishes the detail, the dialog is no longer open.
                dialog.dismiss();
                new RequestAPI().deleteGroupByUserTokenAndGroupId(token, detail.groupId, new CommentCallbackListener(detail, 4));
            });
            dialog.show();
        } else if (id == R.id.menu_members) {
            detail.startActivity(new Intent(detail, ActivityGroupMemberDashboard.class).putExtra("cellData", detail.selectedGroup));
        } else if (id == R.id.menu_quit_group) {
            Dialog dialog = new Dialog(detail);
            MakeFriendDialogs.setUpConfirmDialog(dialog, "確認退出此揪團?", v -> {
                dialog.dismiss();
                new RequestAPI().quitGroupByUserTokenAndGroupId(token, detail.groupId, new CommentCallbackListener(detail, 3));
            });
            dialog.show();
        } else {
            return false;
        }
        return true;
    }
}
