/*
 * Adds nothing to its parent; the constructor only passes root up.
 */
package i8;

import android.view.View;

/** Binding of layout/activity_coupon, which has no variables. */
public class ActivityCouponBinding2 extends ActivityCouponBinding {
    public ActivityCouponBinding2(View root) {
        super(root);
    }
}
