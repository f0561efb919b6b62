package androidx.activity;

import android.app.Activity;

import com.elverel.app.R;

import util.DateFormatter;

/**
 * The system back of the app's screens, told apart by screen (the index names the call site):
 * the screen closes, sliding back to the one below. Leaving the seats (ActivitySelectSeat) frees
 * the seats its transaction holds.
 */
public final class u_2 extends OnBackPressedCallback {
    private final Activity activity;
    private final int index;

    public u_2(Activity activity, int index) {
        super(true);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void handleOnBackPressed() {
        if (activity instanceof com.elverel.app.ui.elverel.activities.ActivitySelectSeat) {
            ((com.elverel.app.ui.elverel.activities.ActivitySelectSeat) activity).getViewModel().cancelSeats();
        }
        activity.finish();
        DateFormatter.overrideTransition(activity, R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
