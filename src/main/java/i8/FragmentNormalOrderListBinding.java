package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_normal_order_list. */
public class FragmentNormalOrderListBinding extends ViewDataBinding {
    public FragmentNormalOrderListBinding(View root) {
        super(root);
    }
}
