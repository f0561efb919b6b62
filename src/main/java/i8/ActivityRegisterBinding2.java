package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_register. */
public class ActivityRegisterBinding2 extends ViewDataBinding {
    public ActivityRegisterBinding2(View root) {
        super(root);
    }
}
