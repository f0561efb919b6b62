package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_edit_profession_data. */
public class FragmentEditProfessionDataBinding extends ViewDataBinding {
    public FragmentEditProfessionDataBinding(View root) {
        super(root);
    }
}
