package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_coupon_list. */
public class FragmentCouponListBinding extends ViewDataBinding {
    public FragmentCouponListBinding(View root) {
        super(root);
    }
}
