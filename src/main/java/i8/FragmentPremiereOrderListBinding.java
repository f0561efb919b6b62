package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_premiere_order_list. */
public class FragmentPremiereOrderListBinding extends ViewDataBinding {
    public FragmentPremiereOrderListBinding(View root) {
        super(root);
    }
}
