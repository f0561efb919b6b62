/*
 * Fills one row of a member's comment history. setComment stores the comment and requests a
 * rebind, and executeBindings then writes the movie title, grade, time, text, like count and like
 * state, reply count and edit visibility from it. btnDislike and btnMore are looked up but never
 * written here, so they keep whatever the layout or other code gives them.
 */
package i8;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.Comment;

/**
 * Binding of layout/recyclerview_comment_history_item: one of a member's comments, with its
 * movie, grade, time, likes and replies, the edit of the member's own and more options.
 */
public class RecyclerviewCommentHistoryItemBinding extends ViewDataBinding {
    public final TextView tvMovieTitle;
    public final TextView tvGrade;
    public final TextView tvTime;
    public final TextView tvComment;
    public final TextView btnLike;
    public final TextView btnDislike;
    public final TextView tvReplyCount;
    public final TextView btnEdit;
    public final TextView btnMore;
    private Comment comment;

    public RecyclerviewCommentHistoryItemBinding(View root) {
        super(root);
        tvMovieTitle = root.findViewById(R.id.tvMovieTitle);
        tvGrade = root.findViewById(R.id.tvGrade);
        tvTime = root.findViewById(R.id.tvTime);
        tvComment = root.findViewById(R.id.tvComment);
        btnLike = root.findViewById(R.id.btnLike);
        btnDislike = root.findViewById(R.id.btnDislike);
        tvReplyCount = root.findViewById(R.id.tvReplyCount);
        btnEdit = root.findViewById(R.id.btnEdit);
        btnMore = root.findViewById(R.id.btnMore);
    }

    public void setComment(Comment comment) {
        this.comment = comment;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null comment leaves every view as it was, including values from a comment this row
        // showed before.
        if (comment == null) return;
        Context context = getRoot().getContext();
        tvMovieTitle.setText(comment.getMovieInfo().getTitle().getZhTW());
        tvGrade.setText(RecyclerviewReplyItemBinding.stars(comment.getGrade()));
        tvTime.setText(comment.dateTimeText());
        // A blocked comment shows the blocked-comment text from resources in place of its own
        // words.
        tvComment.setText(comment.isBlockedComment() ? context.getString(R.string.comment_blocked) : comment.getComment());
        // The like count is passed as the format argument of the comment_like_count string, and
        // the same comment's like flag sets the selected state next to it.
        btnLike.setText(context.getString(R.string.comment_like_count, comment.getLikeCount()));
        btnLike.setSelected(comment.getLike());
        tvReplyCount.setText(context.getString(R.string.comment_reply_count, comment.getReplyCount()));
        // GONE rather than INVISIBLE, so the edit control takes no space on other members'
        // comments.
        btnEdit.setVisibility(comment.getSelfComment() ? View.VISIBLE : View.GONE);
    }
}
