package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_home. */
public class FragmentHomeBinding extends ViewDataBinding {
    public FragmentHomeBinding(View root) {
        super(root);
    }
}
