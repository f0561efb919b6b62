package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_premiere. */
public class ActivityPremiereBinding2 extends ViewDataBinding {
    public ActivityPremiereBinding2(View root) {
        super(root);
    }
}
