package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_reset_password. */
public class ActivityResetPasswordBinding2 extends ViewDataBinding {
    public ActivityResetPasswordBinding2(View root) {
        super(root);
    }
}
