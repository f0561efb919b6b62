/*
 * Draws a row of five star images whose fill shows a rating from 0 to 5 in half-star steps. The
 * constructor reads drawables and spacing from XML, builds the five ImageViews and chains them
 * across the layout with a ConstraintSet. setRating picks a filled, half or empty image for each
 * star and stores the value that getRating and getRatingToString report. Until setRating is
 * called, every star shows the fill drawable.
 */
package com.elverel.app.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import com.elverel.app.R;

import styleable.StyleableAttrs;

import java.util.ArrayList;

public class CustomRatingLayout extends ConstraintLayout {

    public int emptyDrawable, fillDrawable, halfDrawable;
    public float starMargin, starSpacing, rating;

    /**
     * Stars in left-to-right chain order. setRating indexes them 0 to 4, so the list must hold
     * exactly five.
     */
    public ArrayList<ImageView> starViews = null;

    public CustomRatingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        starViews = new ArrayList<>();
        // Starts at 5 to match the five filled images the constructor draws.
        rating = 5f;

        // Indexes 3, 2 and 4 hold the fill, empty and half drawables, and 1 and 0 hold the margin
        // and spacing. A missing attribute reads as 0.
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableAttrs.CUSTOM_RATING, 0, 0);

        try {
            fillDrawable = a.getResourceId(3, 0);
            emptyDrawable = a.getResourceId(2, 0);
            halfDrawable = a.getResourceId(4, 0);
            starMargin = a.getDimension(1, 0);
            starSpacing = a.getDimension(0, 0);
        } finally {
            a.recycle();
        }

        int[] ids = new int[5];
        for (int i = 0; i < 5; i++) {
            ImageView img = new ImageView(getContext());
            img.setId(View.generateViewId());
            img.setScaleType(ImageView.ScaleType.FIT_XY);
            img.setImageResource(fillDrawable);
            img.setAdjustViewBounds(true);
            starViews.add(img);
            ids[i] = img.getId();
            this.addView(img);
        }
        // With spacing set, a packed chain groups the stars together and the margins below
        // separate them. With no spacing, a spread chain distributes them evenly over the width.
        int chainType = starSpacing > 0 ? ConstraintSet.CHAIN_PACKED : ConstraintSet.CHAIN_SPREAD;
        ConstraintSet set = new ConstraintSet();
        // Cloning after the loop lets the set include the five new stars before the chain is
        // built.
        set.clone(this);
        set.createHorizontalChain(ConstraintSet.PARENT_ID, ConstraintSet.LEFT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT, ids, null, chainType);
        // Pin every star to the parent's top and bottom
        for (int i = 0; i < 5; i++) {
            set.connect(ids[i], ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
            set.connect(ids[i], ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        }
        // The same top margin goes to every star and pushes it down from the top edge it is pinned
        // to.
        if (starMargin > 0) {
            for (int i = 0; i < 5; i++) {
                int id = ids[i];
                set.getConstraint(id).layout.topMargin = (int) starMargin;
            }
        }
        // Star 1 gets a left margin, star 2 gets both and star 3 gets a right one, so each of the
        // four gaps between neighbors gets one spacing. For example, 8px puts 8px between each
        // pair.
        if (starSpacing > 0) {
            set.setMargin(ids[1], ConstraintSet.LEFT, (int) starSpacing);
            set.setMargin(ids[2], ConstraintSet.LEFT, (int) starSpacing);
            set.setMargin(ids[2], ConstraintSet.RIGHT, (int) starSpacing);
            set.setMargin(ids[3], ConstraintSet.RIGHT, (int) starSpacing);
        }
        set.applyTo(this);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure runs afterwards, so ConstraintLayout measures the stars and records the
        // final size, replacing the one set just above.
        int desiredWidth = MeasureSpec.getSize(widthMeasureSpec);
        int desiredHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(desiredWidth, desiredHeight);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public float getRating() {
        return rating;
    }

    /**
     * Uses Float formatting, so 5 becomes "5.0" and 3.5 stays "3.5".
     */
    public String getRatingToString() {
        return String.valueOf(rating);
    }

    /**
     * Any parse failure, including null or text like "abc", falls back to a rating of 5 after
     * printing the stack trace.
     */
    public void setRating(String value) {
        try {
            setRating(Float.parseFloat(value));
        } catch (Exception e) {
            setRating(5);
            e.printStackTrace();
        }
    }

    public void setRating(float newRating) {
        // If any one of the three is 0, all three are replaced, so a half drawable given without
        // the others is overridden too.
        if (emptyDrawable == 0 || fillDrawable == 0 || halfDrawable == 0) {
            // Fallback drawable resources if none is provided in xml
            emptyDrawable = R.drawable.rating_empty_1;
            fillDrawable = R.drawable.rating_fill_1;
            halfDrawable = R.drawable.rating_half_1;
        }

        // Whole numbers 0 to 5 match exactly. A value strictly between n and n+1 fills n stars,
        // draws star n+1 as half and empties the rest, so 2.5 gives fill, fill, half, empty,
        // empty. Negative values, values above 5 and NaN match no branch and leave the images
        // unchanged.
        if (newRating == 0) {
            starViews.get(4).setImageResource(emptyDrawable);
            starViews.get(3).setImageResource(emptyDrawable);
            starViews.get(2).setImageResource(emptyDrawable);
            starViews.get(1).setImageResource(emptyDrawable);
            starViews.get(0).setImageResource(emptyDrawable);
        } else if (newRating == 1) {
            starViews.get(4).setImageResource(emptyDrawable);
            starViews.get(3).setImageResource(emptyDrawable);
            starViews.get(2).setImageResource(emptyDrawable);
            starViews.get(1).setImageResource(emptyDrawable);
            starViews.get(0).setImageResource(fillDrawable);
        } else if (newRating == 2) {
            starViews.get(4).setImageResource(emptyDrawable);
            starViews.get(3).setImageResource(emptyDrawable);
            starViews.get(2).setImageResource(emptyDrawable);
            starViews.get(1).setImageResource(fillDrawable);
            starViews.get(0).setImageResource(fillDrawable);
        } else if (newRating == 3) {
            starViews.get(4).setImageResource(emptyDrawable);
            starViews.get(3).setImageResource(emptyDrawable);
            starViews.get(2).setImageResource(fillDrawable);
            starViews.get(1).setImageResource(fillDrawable);
            starViews.get(0).setImageResource(fillDrawable);
        } else if (newRating == 4) {
            starViews.get(4).setImageResource(emptyDrawable);
            starViews.get(3).setImageResource(fillDrawable);
            starViews.get(2).setImageResource(fillDrawable);
            starViews.get(1).setImageResource(fillDrawable);
            starViews.get(0).setImageResource(fillDrawable);
        } else if (newRating == 5) {
            starViews.get(4).setImageResource(fillDrawable);
            starViews.get(3).setImageResource(fillDrawable);
            starViews.get(2).setImageResource(fillDrawable);
            starViews.get(1).setImageResource(fillDrawable);
            starViews.get(0).setImageResource(fillDrawable);
        } else if (newRating > 0 && newRating < 1) {
            starViews.get(4).setImageResource(emptyDrawable);
            starViews.get(3).setImageResource(emptyDrawable);
            starViews.get(2).setImageResource(emptyDrawable);
            starViews.get(1).setImageResource(emptyDrawable);
            starViews.get(0).setImageResource(halfDrawable);
        } else if (newRating > 1 && newRating < 2) {
            starViews.get(4).setImageResource(emptyDrawable);
            starViews.get(3).setImageResource(emptyDrawable);
            starViews.get(2).setImageResource(emptyDrawable);
            starViews.get(1).setImageResource(halfDrawable);
            starViews.get(0).setImageResource(fillDrawable);
        } else if (newRating > 2 && newRating < 3) {
            starViews.get(4).setImageResource(emptyDrawable);
            starViews.get(3).setImageResource(emptyDrawable);
            starViews.get(2).setImageResource(halfDrawable);
            starViews.get(1).setImageResource(fillDrawable);
            starViews.get(0).setImageResource(fillDrawable);
        } else if (newRating > 3 && newRating < 4) {
            starViews.get(4).setImageResource(emptyDrawable);
            starViews.get(3).setImageResource(halfDrawable);
            starViews.get(2).setImageResource(fillDrawable);
            starViews.get(1).setImageResource(fillDrawable);
            starViews.get(0).setImageResource(fillDrawable);
        } else if (newRating > 4 && newRating < 5) {
            starViews.get(4).setImageResource(halfDrawable);
            starViews.get(3).setImageResource(fillDrawable);
            starViews.get(2).setImageResource(fillDrawable);
            starViews.get(1).setImageResource(fillDrawable);
            starViews.get(0).setImageResource(fillDrawable);
        }

        // Stored even when no branch matched, so getRating can report a value the stars do not
        // show.
        this.rating = newRating;
        invalidate();
    }
}
