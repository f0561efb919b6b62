package com.elverel.app.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Intercepts every touch event so that child views never receive it.
 */
public class InterceptTouchConstraintLayout extends ConstraintLayout {

    public InterceptTouchConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev)
    {
        // Returning true from the first ACTION_DOWN routes the whole gesture to this layout's own
        // onTouchEvent, so no child sees it.
        return true;
    }

}
