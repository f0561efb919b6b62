package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_login. */
public class ActivityLoginBinding extends ViewDataBinding {
    public ActivityLoginBinding(View root) {
        super(root);
    }
}
