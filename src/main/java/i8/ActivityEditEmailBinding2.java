package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_edit_email. */
public class ActivityEditEmailBinding2 extends ViewDataBinding {
    public ActivityEditEmailBinding2(View root) {
        super(root);
    }
}
