/*
 * Reads the comment dialog's trimmed text and, when there is any, closes the dialog and sends the
 * text to the server as a new group comment or as a reply. Every request carries the session token
 * and the detail screen's group id. The server's reply goes to a CommentCallbackListener for the
 * same detail screen.
 */
package groupui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.elverel.app.AppController;
import com.elverel.app.R;
import com.elverel.app.api.RequestAPI;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;

import common.UserSession;

/**
 * The confirm button of ActivityGroupDetail's comment dialog, by index: 1 a new comment, 2 a
 * reply to comment preMid. An empty comment is not sent.
 */
public final class CommentDialogListener implements View.OnClickListener {
    private final ActivityGroupDetail detail;
    private final Dialog dialog;
    private final int index;
    private final String preMid;

    public CommentDialogListener(ActivityGroupDetail detail, Dialog dialog, int index) {
        // Passes no preMid, and only index 2 reads preMid, so this form suits new comments.
        this(detail, dialog, index, null);
    }

    public CommentDialogListener(ActivityGroupDetail detail, Dialog dialog, int index, String preMid) {
        this.detail = detail;
        this.dialog = dialog;
        this.index = index;
        this.preMid = preMid;
    }

    @Override
    public void onClick(View view) {
        // The text is trimmed, so input of only spaces counts as empty; the toast then shows and
        // the dialog stays open.
        String message = ((EditText) dialog.findViewById(R.id.dialog_input)).getText().toString().trim();
        if (message.isEmpty()) {
            AppController.showToast("請輸入留言內容");
            return;
        }
        dialog.dismiss();
        RequestAPI api = new RequestAPI();
        // Any index other than 2 posts a new comment, not only index 1.
        if (index == 2) {
            api.replyGroupMessageByUserTokenAndGroupId(UserSession.getUserToken(), detail.groupId, preMid, message, new CommentCallbackListener(detail, 2));
        } else {
            api.addGroupMessageByUserTokenAndGroupId(UserSession.getUserToken(), detail.groupId, message, new CommentCallbackListener(detail, 2));
        }
    }
}
