package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_edit_prefer_type_data. */
public class FragmentEditPreferTypeDataBinding extends ViewDataBinding {
    public FragmentEditPreferTypeDataBinding(View root) {
        super(root);
    }
}
