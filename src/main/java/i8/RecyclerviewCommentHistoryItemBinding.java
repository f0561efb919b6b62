package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_comment_history_item. */
public class RecyclerviewCommentHistoryItemBinding extends ViewDataBinding {
    public RecyclerviewCommentHistoryItemBinding(View root) {
        super(root);
    }
}
