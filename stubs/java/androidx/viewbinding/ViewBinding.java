/*
 * Stand-in for androidx.databinding:viewbinding (not served), which Balloon's own layouts are
 * bound through: a binding hands out the root of its views.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
