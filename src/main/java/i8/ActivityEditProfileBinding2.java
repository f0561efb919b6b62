package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_edit_profile. */
public class ActivityEditProfileBinding2 extends ViewDataBinding {
    public ActivityEditProfileBinding2(View root) {
        super(root);
    }
}
