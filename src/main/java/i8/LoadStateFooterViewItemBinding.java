package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/load_state_footer_view_item. */
public class LoadStateFooterViewItemBinding extends ViewDataBinding {
    public LoadStateFooterViewItemBinding(View root) {
        super(root);
    }
}
