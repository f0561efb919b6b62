package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_fun_now_bind. */
public class ActivityFunNowBindBinding extends ViewDataBinding {
    public ActivityFunNowBindBinding(View root) {
        super(root);
    }
}
