package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_tag_item. */
public class RecyclerviewTagItemBinding extends ViewDataBinding {
    public RecyclerviewTagItemBinding(View root) {
        super(root);
    }
}
