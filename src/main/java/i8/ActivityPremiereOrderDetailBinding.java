/*
 * Wraps the premiere order-detail layout's root and exposes no child views; callers reach them
 * through getRoot().
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_premiere_order_detail. */
public class ActivityPremiereOrderDetailBinding extends ViewDataBinding {
    public ActivityPremiereOrderDetailBinding(View root) {
        super(root);
    }
}
