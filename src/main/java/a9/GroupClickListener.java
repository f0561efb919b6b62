/*
 * Moves the add-group wizard between steps, reading and writing the step counter, fragment
 * manager, button and layouts that ActivityAddGroup exposes.
 */
package a9;

import android.view.View;

import com.elverel.app.ui.makefriend.newgroup.ActivityAddGroup;

/**
 * ActivityAddGroup's step buttons, by index: 0 start (step 2), 1 back a step (the first step
 * brings the start button back), 2 next (after the fifth step, the group is sent).
 */
public final class GroupClickListener implements View.OnClickListener {
    private final ActivityAddGroup activity;
    private final int index;

    public GroupClickListener(ActivityAddGroup activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            // Start and next take the same path: while step is 5 or less, goToStep and
            // showStepFragment are both called with the current step, and this listener does not
            // advance the counter itself.
            case 0:
            case 2:
                if (activity.step <= 5) {
                    activity.goToStep(activity.step);
                    activity.showStepFragment(activity.step);
                }
                break;
            case 1:
                if (activity.step > 1) {
                    // Popping the back stack and decrementing step go together, and step never
                    // drops below 1 here.
                    activity.fragmentManager.popBackStack();
                    activity.step--;
                    activity.nextButton.setText("下一步");
                    if (activity.step == 1) {
                        activity.startStepLayout.setVisibility(View.VISIBLE);
                        activity.stagingStepLayout.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
