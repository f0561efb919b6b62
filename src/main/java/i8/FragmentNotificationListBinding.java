package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/fragment_notification_list. */
public class FragmentNotificationListBinding extends ViewDataBinding {
    public FragmentNotificationListBinding(View root) {
        super(root);
    }
}
