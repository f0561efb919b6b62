package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_premiere_apply_success. */
public class ActivityPremiereApplySuccessBinding extends ViewDataBinding {
    public ActivityPremiereApplySuccessBinding(View root) {
        super(root);
    }
}
