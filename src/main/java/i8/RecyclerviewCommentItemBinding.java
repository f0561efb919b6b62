package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_comment_item. */
public class RecyclerviewCommentItemBinding extends ViewDataBinding {
    public RecyclerviewCommentItemBinding(View root) {
        super(root);
    }
}
