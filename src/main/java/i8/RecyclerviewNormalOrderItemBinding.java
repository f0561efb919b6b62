package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_normal_order_item. */
public class RecyclerviewNormalOrderItemBinding extends ViewDataBinding {
    public RecyclerviewNormalOrderItemBinding(View root) {
        super(root);
    }
}
