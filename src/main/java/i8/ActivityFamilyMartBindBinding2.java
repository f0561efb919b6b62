/*
 * Adds nothing to its base: the constructor only passes the root up so the base can find the
 * views.
 */
package i8;

import android.view.View;

/** Binding of layout/activity_family_mart_bind, which has no variables. */
public class ActivityFamilyMartBindBinding2 extends ActivityFamilyMartBindBinding {
    public ActivityFamilyMartBindBinding2(View root) {
        super(root);
    }
}
