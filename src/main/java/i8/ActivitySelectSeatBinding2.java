package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_select_seat. */
public class ActivitySelectSeatBinding2 extends ViewDataBinding {
    public ActivitySelectSeatBinding2(View root) {
        super(root);
    }
}
