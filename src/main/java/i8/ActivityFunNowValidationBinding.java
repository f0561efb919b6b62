package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_fun_now_validation. */
public class ActivityFunNowValidationBinding extends ViewDataBinding {
    public ActivityFunNowValidationBinding(View root) {
        super(root);
    }
}
