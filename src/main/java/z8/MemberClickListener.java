/*
 * Drives ActivityAddMember's step buttons by reading and changing its step, its canProceed flag
 * and its buttons' visibility directly.
 */
package z8;

import android.view.View;

import com.elverel.app.ui.makefriend.member.profile.ActivityAddMember;

/**
 * ActivityAddMember's step buttons, by index: 0 start and 2 next (each waits for its step's data),
 * 1 back a step (whose data are kept, so next is on; the first step brings start back).
 */
public final class MemberClickListener implements View.OnClickListener {
    private final ActivityAddMember activity;
    private final int index;

    public MemberClickListener(ActivityAddMember activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        // Every index but 1 goes to submitOrAdvance, so start and next share one path.
        if (index != 1) {
            activity.submitOrAdvance();
            return;
        }
        // Back does nothing on step 1 or on any step past 4.
        if (activity.step <= 1 || activity.step > 4) return;
        // The pop removes the current step's fragment before the step count falls, keeping
        // fragment and step in line. The labels and hint are redrawn afterwards.
        activity.getFragmentManager().popBackStack();
        activity.step--;
        activity.canProceed = true;
        if (activity.step == 1) {
            activity.startButton.setVisibility(View.VISIBLE);
            activity.backButton.setVisibility(View.INVISIBLE);
            activity.nextButton.setVisibility(View.INVISIBLE);
        } else {
            activity.enableNextButton();
        }
        activity.updateSeatLabels();
        activity.updateSelectionHint();
    }
}
