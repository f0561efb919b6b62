package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_edit_hobby_data. */
public class FragmentEditHobbyDataBinding extends ViewDataBinding {
    public FragmentEditHobbyDataBinding(View root) {
        super(root);
    }
}
