package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_edit_personal_data. */
public class FragmentEditPersonalDataBinding extends ViewDataBinding {
    public FragmentEditPersonalDataBinding(View root) {
        super(root);
    }
}
