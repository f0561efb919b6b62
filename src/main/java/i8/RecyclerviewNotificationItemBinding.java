package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/recyclerview_notification_item. */
public class RecyclerviewNotificationItemBinding extends ViewDataBinding {
    public RecyclerviewNotificationItemBinding(View root) {
        super(root);
    }
}
