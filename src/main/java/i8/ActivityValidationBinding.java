package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_validation. */
public class ActivityValidationBinding extends ViewDataBinding {
    public ActivityValidationBinding(View root) {
        super(root);
    }
}
