package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_profile_setting. */
public class ActivityProfileSettingBinding extends ViewDataBinding {
    public ActivityProfileSettingBinding(View root) {
        super(root);
    }
}
