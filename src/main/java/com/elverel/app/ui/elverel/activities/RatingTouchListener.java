/*
 * Turns a finger's position on a rating row into a star count. Only index 2 acts, and its target
 * is cast to CustomRatingLayout. Other indexes, and a view with zero width, return false so the
 * touch passes on.
 */
package com.elverel.app.ui.elverel.activities;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

import com.elverel.app.utility.CustomRatingLayout;

/**
 * A touch listener that screens hand on, told apart by its index. 2: the member rates on a
 * CustomRatingLayout: the star under the finger and those before it fill (1 to 5 stars).
 */
public final class RatingTouchListener implements View.OnTouchListener {
    private final int index;
    private final Object target;

    public RatingTouchListener(int index, Object target) {
        this.index = index;
        this.target = target;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (index != 2 || view.getWidth() == 0) return false;
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // Each fifth of the width is one star, rounded up and then clamped to the range 1 to
            // 5. A width of 500 with x at 230 gives ceil(2.3) = 3, and dragging past either edge
            // gives 1 or 5.
            int stars = (int) Math.ceil(event.getX() * 5 / view.getWidth());
            ((CustomRatingLayout) target).setRating(Math.max(1, Math.min(5, stars)));
        }
        // Returning true claims the whole gesture, so the later MOVE events keep arriving here.
        return true;
    }
}
