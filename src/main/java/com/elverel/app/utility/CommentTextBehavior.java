/*
 * Drives a TextView inside a CoordinatorLayout as the AppBarLayout it depends on collapses. The
 * first change records the view's starting text size and position and the scroll span. Every
 * change then maps the bar's offset to a 0 to 100 percentage. It moves the text size and position
 * linearly from their starting values toward the ones given in XML.
 */
package com.elverel.app.utility;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import styleable.StyleableAttrs;


public class CommentTextBehavior extends CoordinatorLayout.Behavior<View> {

    public boolean initialized = false;

    public float attrStartX, attrStartY;
    public float attrTextSize;

    public float textSizeDelta;
    public float xDelta, yDelta;

    public int initialX, initialY;
    public float initialTextSize;

    public float minY;
    public float heightRange;

    public int parentHeight;

    /**
     * Reads start X, start Y and text size from indexes 3, 4 and 1 of the styleable array. Without
     * attrs they stay 0, so at full collapse the text reaches size 0 at position 0,0.
     */
    public CommentTextBehavior(Context context, AttributeSet attrs){
        if (attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.COMMENT_BEHAVIOR);

            // Initialize start text position and size
            attrStartX = a.getDimension(3, 0);
            attrStartY = a.getDimension(4, 0);
            attrTextSize = a.getDimension(1, 0);

            a.recycle();
        }
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View view, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View view, View dependency) {
        TextView child = (TextView) view;
        if (!initialized){
            // Save initial size and position
            initialTextSize = child.getTextSize();
            initialX = (int) child.getX();
            initialY = (int) child.getY();

            parentHeight = dependency.getHeight();

            // Change dp sizes to px
            Resources resources = child.getResources();
            int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 134, resources.getDisplayMetrics());
            int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, resources.getDisplayMetrics());
            // The bar scrolls through 134dp minus 56dp. At density 2 that gives heightRange 156px
            // and a minY of parentHeight minus 156.
            minY = parentHeight - maxHeight + minHeight;

            heightRange = maxHeight - minHeight;

            textSizeDelta = initialTextSize - attrTextSize;
            xDelta = initialX - attrStartX;
            yDelta = initialY - attrStartY;
            initialized = true;
        }
        float y = dependency.getY() + parentHeight;
        // dependency.getY() is 0 when the bar is expanded and negative as it scrolls up. Clamping
        // y at minY caps the percentage at 100. For example, getY -78 with heightRange 156 gives
        // 50.
        float finalY = Math.max(y, minY);

        // Calculate percentage only when collapsing the toolbars
        float percentage = (parentHeight - finalY) * 100 / heightRange;

        float textSizeShift = textSizeDelta * percentage / 100;
        // Linear shrink. An initial size of 48px with an XML size of 24px gives 36px at 50
        // percent.
        child.setTextSize(TypedValue.COMPLEX_UNIT_PX, initialTextSize - textSizeShift);

        float xShift = xDelta * percentage / 100;
        float yShift = yDelta * percentage / 100;

        child.setX(initialX - xShift);
        child.setY(initialY - yShift);

        return true;
    }
}
