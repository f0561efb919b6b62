/*
 * Flattens the group's comments into display order and binds each row, deciding whether it is
 * indented, deletable and which comment a reply answers. Reply dialogs post through a
 * CommentDialogListener with index 2, and deletes go through
 * ActivityGroupDetail.confirmDeleteComment.
 */
package groupui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elverel.app.R;
import com.elverel.app.ui.makefriend.member.maneger.ActivityGroupDetail;

import java.util.ArrayList;
import java.util.List;

import models.GroupComment;

/**
 * The comments of ActivityGroupDetail, each followed by its replies (indented). Any comment can
 * be answered; the writer and the group's host can delete one.
 */
public final class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.Holder> {
    private final ActivityGroupDetail detail;
    private final List<GroupComment> rows = new ArrayList<>();

    public ChatAdapter(ActivityGroupDetail detail, List comments) {
        this.detail = detail;
        setComments(comments);
    }

    /**
     * Takes the detail's raw list; every element must be a GroupComment, since each one is cast.
     */
    public void setComments(List comments) {
        rows.clear();
        for (Object o : comments) {
            GroupComment comment = (GroupComment) o;
            // Rows with a non-empty preMid are replies, placed only under the comment they name,
            // so the outer loop skips them. Example: [B(preMid A), A, C] gives A, B, C.
            if (comment.preMid != null && !comment.preMid.isEmpty()) continue;
            rows.add(comment);
            for (Object r : comments) {
                // Each top-level comment scans the whole list and keeps its replies in their
                // original order; a reply naming no top-level id is not shown.
                if (comment.id.equals(((GroupComment) r).preMid)) rows.add((GroupComment) r);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_make_friend_comment, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        GroupComment comment = rows.get(position);
        boolean reply = comment.preMid != null && !comment.preMid.isEmpty();
        View row = holder.itemView;
        row.setPadding(reply ? 64 : 16, 8, 16, 8);
        ((TextView) row.findViewById(R.id.comment_name)).setText(comment.nickname);
        ((TextView) row.findViewById(R.id.comment_message)).setText(comment.message);
        ((TextView) row.findViewById(R.id.comment_time)).setText(comment.createdAt);
        // The current user's id is compared with equals, so currentUser must be loaded before any
        // row is bound.
        String me = detail.currentUser.userId;
        boolean mayDelete = me.equals(comment.userId) || me.equals(detail.selectedGroup.hostUserId);
        row.findViewById(R.id.comment_delete).setVisibility(mayDelete ? View.VISIBLE : View.GONE);
        row.findViewById(R.id.comment_delete).setOnClickListener(v -> ActivityGroupDetail.confirmDeleteComment(detail, comment.id));
        row.findViewById(R.id.comment_reply).setOnClickListener(v -> {
            Dialog dialog = new Dialog(detail);
            // Answering a reply targets that reply's parent, so every thread stays one level deep
            // under a top-level comment.
            String answered = reply ? comment.preMid : comment.id;
            MakeFriendDialogs.setUpInputDialog(dialog, "回覆 " + comment.nickname, new CommentDialogListener(detail, dialog, 2, answered));
            dialog.show();
        });
    }

    static final class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
