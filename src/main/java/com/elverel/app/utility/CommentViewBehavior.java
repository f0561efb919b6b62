/*
 * Resizes and moves a view inside a CoordinatorLayout as the AppBarLayout it depends on collapses.
 * On the first change it records the view's width, height and position and the scroll span. Each
 * later change turns the bar's offset into a 0 to 100 percentage with the same formula as the text
 * behavior. It shifts width, height and position linearly toward the values given in XML.
 */
package com.elverel.app.utility;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

import styleable.StyleableAttrs;


public class CommentViewBehavior extends CoordinatorLayout.Behavior<View> {

    public boolean initialized = false;


    public float attrWidth, attrHeight;
    public float attrStartX, attrStartY;

    public float heightDelta, widthDelta;

    public float xDelta, yDelta;

    public int initialWidth, initialHeight;

    public int initialX, initialY;

    public int parentHeight;

    public float minY;
    public float heightRange;

    /**
     * Height, width, start X and start Y come from indexes 0, 2, 3 and 4. With no attrs all four
     * stay 0, which turns off both size changes and moves the view toward position 0,0.
     */
    public CommentViewBehavior(Context context, AttributeSet attrs){
        if (attrs != null){
            TypedArray a = context.obtainStyledAttributes(attrs, StyleableAttrs.COMMENT_BEHAVIOR);

            // Initialize start position and size
            attrStartX = a.getDimension(3, 0);
            attrStartY = a.getDimension(4, 0);
            attrHeight = a.getDimension(0, 0);
            attrWidth = a.getDimension(2, 0);

            a.recycle();
        }
    }

    @Override
    public final boolean layoutDependsOn(CoordinatorLayout parent, View view, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public final boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (!initialized){
            // Save initial size and position
            initialWidth = child.getWidth();
            initialHeight = child.getHeight();
            initialX = (int) child.getX();
            initialY = (int) child.getY();

            parentHeight = dependency.getHeight();

            // Change dp sizes to px
            Resources resources = child.getResources();
            int maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 134, resources.getDisplayMetrics());
            int minHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 56, resources.getDisplayMetrics());
            minY = parentHeight - maxHeight + minHeight;

            heightRange = maxHeight - minHeight;

            // Calculate deltas
            heightDelta = initialHeight - attrHeight;
            widthDelta = initialWidth - attrWidth;
            xDelta = initialX - attrStartX;
            yDelta = initialY - attrStartY;

            initialized = true;
        }

        float y = dependency.getY() + parentHeight;
        float finalY = Math.max(y, minY);

        // Calculate percentage only when collapsing the toolbars
        float percentage = (parentHeight - finalY) * 100 / heightRange;

        // Calculate size shift
        float heightShift = heightDelta * percentage / 100;
        float widthShift = widthDelta * percentage / 100;

        // The child's layout params must be CoordinatorLayout.LayoutParams, otherwise this cast
        // throws ClassCastException.
        ViewGroup.MarginLayoutParams params = (CoordinatorLayout.LayoutParams) child.getLayoutParams();

        // A zero XML width leaves the width alone. Otherwise, an initial 200px with attrWidth
        // 100px gives a width of 150px at 50 percent.
        if (attrWidth != 0){
            params.width = (int) (initialWidth - widthShift);
        }

        if (attrHeight != 0){
            params.height = (int) (initialHeight - heightShift);
        }

        // Reapplying the params makes the new width and height take effect in the next layout
        // pass.
        child.setLayoutParams(params);

        // Calculate position shift
        float xShift = xDelta * percentage / 100;
        float yShift = yDelta * percentage / 100;

        child.setX(initialX - xShift);
        child.setY(initialY - yShift);

        return true;
    }
}
