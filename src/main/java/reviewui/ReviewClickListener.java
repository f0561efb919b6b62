/*
 * Dispatches the review screen's clicks by the index fixed at construction: stars pass their
 * rating to the activity, send checks for a rating text first, and every index above 5 goes back.
 */
package reviewui;

import android.content.Intent;
import android.view.View;

import com.elverel.app.AppController;
import com.elverel.app.ui.makefriend.review.ActivityReview;
import com.elverel.app.ui.makefriend.review.ActivityReviewDone;

/**
 * ActivityReview's clicks, by index: 0-4 the stars (rating 1-5), 5 send (once a rating is
 * chosen: the thank-you screen opens), 6 ignore and 7 the toolbar arrow (both close).
 */
public final class ReviewClickListener implements View.OnClickListener {
    private final ActivityReview activity;
    private final int index;

    public ReviewClickListener(ActivityReview activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index <= 4) {
            activity.showRating(index + 1);
        } else if (index == 5) {
            // An empty ratioCommentText blocks sending; only the toast appears and the screen
            // stays open.
            if (activity.ratioCommentText.getText().length() == 0) {
                AppController.showToast("請先選擇評價");
                return;
            }
            activity.startActivity(new Intent(activity, ActivityReviewDone.class));
            // Finishing right after starting takes the review screen off the back stack, so back
            // from the thank-you screen skips it.
            activity.finish();
        } else {
            activity.onBackPressed();
        }
    }
}
