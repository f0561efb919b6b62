package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_notify_center. */
public class ActivityNotifyCenterBinding extends ViewDataBinding {
    public ActivityNotifyCenterBinding(View root) {
        super(root);
    }
}
