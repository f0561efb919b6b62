package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_coupon. */
public class ActivityCouponBinding2 extends ViewDataBinding {
    public ActivityCouponBinding2(View root) {
        super(root);
    }
}
