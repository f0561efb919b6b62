package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_setting. */
public class ActivitySettingBinding2 extends ViewDataBinding {
    public ActivitySettingBinding2(View root) {
        super(root);
    }
}
