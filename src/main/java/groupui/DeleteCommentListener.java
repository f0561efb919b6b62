/*
 * Closes the confirmation dialog, then asks the server to delete one group comment with the
 * session token. The reply goes to a CommentCallbackListener for the same detail screen, as it
 * does for new comments and replies.
 */
package groupui;

import android.app.Dialog;
import android.view.View;

import com.elverel.app.api.RequestAPI;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;

import common.UserSession;

/** The confirm button of "確認刪除此篇留言?": the comment postId is deleted. */
public final class DeleteCommentListener implements View.OnClickListener {
    private final ActivityGroupDetail detail;
    private final String postId;
    private final Dialog dialog;

    public DeleteCommentListener(ActivityGroupDetail detail, String postId, Dialog dialog) {
        this.detail = detail;
        this.postId = postId;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        new RequestAPI().deleteGroupMessageByUserTokenAndMessageId(UserSession.getUserToken(), postId, new CommentCallbackListener(detail, 2));
    }
}
