package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_family_mart_bind. */
public class ActivityFamilyMartBindBinding2 extends ViewDataBinding {
    public ActivityFamilyMartBindBinding2(View root) {
        super(root);
    }
}
