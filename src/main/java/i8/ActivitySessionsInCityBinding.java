/*
 * Keeps no view fields of its own: the constructor only passes the root view to ViewDataBinding.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_sessions_in_city. */
public class ActivitySessionsInCityBinding extends ViewDataBinding {
    public ActivitySessionsInCityBinding(View root) {
        super(root);
    }
}
