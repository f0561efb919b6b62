/*
 * Wraps the splash layout's root and exposes no child views.
 */
package i8;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/** Binding of layout/activity_splash. */
public class ActivitySplashBinding2 extends ViewDataBinding {
    public ActivitySplashBinding2(View root) {
        super(root);
    }
}
