package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_find_cinema. */
public class ActivityFindCinemaBinding extends ViewDataBinding {
    public ActivityFindCinemaBinding(View root) {
        super(root);
    }
}
