package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_edit_asia_miles. */
public class ActivityEditAsiaMilesBinding2 extends ViewDataBinding {
    public ActivityEditAsiaMilesBinding2(View root) {
        super(root);
    }
}
