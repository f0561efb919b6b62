/*
 * Shows one comment or reply in a list row. The constructor finds the row's views once. setComment
 * stores the comment and asks for a rebind, and executeBindings then writes the comment's fields
 * into those views. The edit button shows only if its click listener was set before that rebind
 * runs.
 */
package i8;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Comment;

/**
 * Binding of layout/recyclerview_reply_item: one comment or reply, with its member, grade, time,
 * likes and replies, and the actions a list may offer (like, dislike, edit for the member's own,
 * more options).
 */
public class RecyclerviewReplyItemBinding extends ViewDataBinding {
    public final TextView tvUserName;
    public final TextView tvGrade;
    public final TextView tvTime;
    public final TextView tvComment;
    public final TextView btnLike;
    public final TextView btnDislike;
    public final TextView tvReplyCount;
    public final TextView btnEdit;
    public final TextView btnMore;
    private Comment comment;

    public RecyclerviewReplyItemBinding(View root) {
        super(root);
        tvUserName = root.findViewById(R.id.tvUserName);
        tvGrade = root.findViewById(R.id.tvGrade);
        tvTime = root.findViewById(R.id.tvTime);
        tvComment = root.findViewById(R.id.tvComment);
        btnLike = root.findViewById(R.id.btnLike);
        btnDislike = root.findViewById(R.id.btnDislike);
        tvReplyCount = root.findViewById(R.id.tvReplyCount);
        btnEdit = root.findViewById(R.id.btnEdit);
        btnMore = root.findViewById(R.id.btnMore);
    }

    /**
     * The views change only when the framework runs executeBindings on a later frame, not during
     * this call.
     */
    public void setComment(Comment comment) {
        this.comment = comment;
        requestRebind();
    }

    /** A member with no name shows as one of the two names the app gives its own and others' comments. */
    static String userName(Comment comment) {
        // A non-null name shows as given, even when it is empty.
        if (comment.getUserName() != null) return comment.getUserName();
        return comment.getSelfComment() ? "米花君" : "黑糖君";
    }

    /** A grade of 1 to 5 as that many filled stars of five; no grade (a reply) shows none. */
    static String stars(int grade) {
        // Example: grade 3 gives ★★★☆☆, and any grade above 5 gives five filled stars.
        if (grade < 1) return "";
        StringBuilder stars = new StringBuilder();
        for (int i = 1; i <= 5; i++) stars.append(i <= grade ? '★' : '☆');
        return stars.toString();
    }

    @Override
    protected void executeBindings() {
        // Until a comment is set, the row keeps its layout's own texts.
        if (comment == null) return;
        Context context = getRoot().getContext();
        tvUserName.setText(userName(comment));
        tvGrade.setText(stars(comment.getGrade()));
        tvTime.setText(comment.dateTimeText());
        // A blocked comment shows a fixed string in place of its words.
        tvComment.setText(comment.isBlockedComment() ? context.getString(R.string.comment_blocked) : comment.getComment());
        btnLike.setText(context.getString(R.string.comment_like_count, comment.getLikeCount()));
        btnLike.setSelected(comment.getLike());
        tvReplyCount.setText(context.getString(R.string.comment_reply_count, comment.getReplyCount()));
        // Without a listener the button stays hidden, even on the member's own comment.
        btnEdit.setVisibility(comment.getSelfComment() && btnEdit.hasOnClickListeners() ? View.VISIBLE : View.GONE);
    }
}
