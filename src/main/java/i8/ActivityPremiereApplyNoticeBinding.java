package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_premiere_apply_notice. */
public class ActivityPremiereApplyNoticeBinding extends ViewDataBinding {
    public ActivityPremiereApplyNoticeBinding(View root) {
        super(root);
    }
}
