package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_edit_introduction_data. */
public class FragmentEditIntroductionDataBinding extends ViewDataBinding {
    public FragmentEditIntroductionDataBinding(View root) {
        super(root);
    }
}
