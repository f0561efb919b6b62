/*
 * Shows one recent comment. setComment stores it and requests a rebind, and executeBindings writes
 * a title line, the comment text and its time, skipping everything while the comment is null.
 */
package i8;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.elverel.app.R;
import com.elverel.app.data.dataobjects.RecentComment;

/** Binding of layout/recyclerview_comment_item: one recent comment of the score tab. */
public class RecyclerviewCommentItemBinding extends ViewDataBinding {
    public final TextView tvTitle;
    public final TextView tvComment;
    public final TextView tvTime;
    private RecentComment comment;

    public RecyclerviewCommentItemBinding(View root) {
        super(root);
        tvTitle = root.findViewById(R.id.tvTitle);
        tvComment = root.findViewById(R.id.tvComment);
        tvTime = root.findViewById(R.id.tvTime);
    }

    public void setComment(RecentComment comment) {
        this.comment = comment;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        if (comment == null) return;
        // Joins movie title, two spaces, grade and 分: title X with grade 8 gives "X  8分". Without
        // a movie the line is two spaces followed by "8分".
        tvTitle.setText((comment.getMovie() != null ? comment.getMovie().getTitle().getZhTW() : "") + "  " + comment.getGrade() + "分");
        tvComment.setText(comment.getComment());
        tvTime.setText(comment.dateTimeText());
    }
}
