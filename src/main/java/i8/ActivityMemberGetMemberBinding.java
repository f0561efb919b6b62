package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_member_get_member. */
public class ActivityMemberGetMemberBinding extends ViewDataBinding {
    public ActivityMemberGetMemberBinding(View root) {
        super(root);
    }
}
