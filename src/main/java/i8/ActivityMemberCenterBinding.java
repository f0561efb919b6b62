package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_member_center. */
public class ActivityMemberCenterBinding extends ViewDataBinding {
    public ActivityMemberCenterBinding(View root) {
        super(root);
    }
}
