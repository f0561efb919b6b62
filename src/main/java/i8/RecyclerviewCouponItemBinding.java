package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_coupon_item. */
public class RecyclerviewCouponItemBinding extends ViewDataBinding {
    public RecyclerviewCouponItemBinding(View root) {
        super(root);
    }
}
