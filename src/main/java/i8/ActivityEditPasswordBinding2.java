package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_edit_password. */
public class ActivityEditPasswordBinding2 extends ViewDataBinding {
    public ActivityEditPasswordBinding2(View root) {
        super(root);
    }
}
