/*
 * Maps each button index to one action on the detail screen. The apply request and its
 * cancellation share a CommentCallbackListener with index 3, so either reply reopens the detail on
 * the returned group.
 */
package groupui;

import android.content.Intent;
import android.view.View;

import com.elverel.app.api.RequestAPI;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;
import com.elverel.app.ui.makefriend.member.maneger.ActivityHostGroupMemberDashboard;

import common.UserSession;

/**
 * ActivityGroupDetail's buttons, by index: 0, 2, 6 comment; 1 cancel the application; 3, 5 the
 * chat room; 4 the host's review list; 7 apply; 8 the toolbar arrow (back).
 */
public final class ActionClickListener implements View.OnClickListener {
    private final ActivityGroupDetail detail;
    private final int index;

    public ActionClickListener(ActivityGroupDetail detail, int index) {
        this.detail = detail;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
            case 2:
            case 6:
                // Three buttons share this handler, and each opens the same comment dialog.
                detail.showCommentDialog();
                break;
            case 1:
                // Sends the logged-in member's token and the detail's groupId.
                new RequestAPI().cancelGroupApplication(UserSession.getUserToken(), detail.groupId, new CommentCallbackListener(detail, 3));
                break;
            case 3:
            case 5:
                detail.openChatRoom();
                break;
            case 4:
                // The dashboard gets the detail's selectedGroup under "cellData".
                detail.startActivity(new Intent(detail, ActivityHostGroupMemberDashboard.class).putExtra("cellData", detail.selectedGroup));
                break;
            case 7:
                new RequestAPI().applyJoinGroup(UserSession.getUserToken(), detail.groupId, new CommentCallbackListener(detail, 3));
                break;
            case 8:
                // Index 8 behaves like the system back key.
                detail.onBackPressed();
                break;
            default:
                break;
        }
    }
}
