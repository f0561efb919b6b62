package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_forget_password. */
public class ActivityForgetPasswordBinding extends ViewDataBinding {
    public ActivityForgetPasswordBinding(View root) {
        super(root);
    }
}
