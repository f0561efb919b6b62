package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_premiere_order_item. */
public class RecyclerviewPremiereOrderItemBinding extends ViewDataBinding {
    public RecyclerviewPremiereOrderItemBinding(View root) {
        super(root);
    }
}
