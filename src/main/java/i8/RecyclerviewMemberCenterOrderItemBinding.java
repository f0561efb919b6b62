package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_member_center_order_item. */
public class RecyclerviewMemberCenterOrderItemBinding extends ViewDataBinding {
    public RecyclerviewMemberCenterOrderItemBinding(View root) {
        super(root);
    }
}
