/*
 * Runs the activity's back handling on a click, but only for index 0.
 */
package reviewui;

import android.app.Activity;
import android.view.View;

/** ActivityReviewRecord's toolbar arrow (index 0): back. */
public final class RecordNavigationListener implements View.OnClickListener {
    private final int index;
    private final Activity activity;

    public RecordNavigationListener(int index, Activity activity) {
        this.index = index;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Any other index makes the click do nothing.
        if (index == 0) activity.onBackPressed();
    }
}
