package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_reply_item. */
public class RecyclerviewReplyItemBinding extends ViewDataBinding {
    public RecyclerviewReplyItemBinding(View root) {
        super(root);
    }
}
