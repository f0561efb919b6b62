/*
 * Small working replacement for SlidingMenu of jfeinstein10's SlidingMenu library (not served):
 * a frame holding the menu (behind) and the content (above). showMenu() slides the content
 * aside to uncover the menu, showContent() covers it again. Dragging is left out; the calls that
 * tune it (shadow, fade, touch mode) are kept as settings.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    private final FrameLayout behind;
    private final FrameLayout above;
    private int behindOffset;
    private boolean slidingEnabled = true;
    private boolean menuShowing;

    public SlidingMenu(Context context) {
        super(context);
        behind = new FrameLayout(context);
        above = new FrameLayout(context);
        behind.setVisibility(View.GONE);
        addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        behind.removeAllViews();
        behind.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setContent(View view) {
        above.removeAllViews();
        above.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The width of the content left in sight while the menu shows. */
    public void setBehindOffsetRes(int resId) {
        behindOffset = getContext().getResources().getDimensionPixelSize(resId);
        behind.setPadding(0, 0, behindOffset, 0);
    }

    /**
     * Ignored here, as are setShadowDrawable, setFadeDegree and setTouchModeAbove: nothing is
     * stored or drawn, while the library paints shadow and fade and uses the touch mode to decide
     * where a drag may start.
     */
    public void setShadowWidth(int width) {
    }

    public void setShadowDrawable(int resId) {
    }

    public void setFadeDegree(float degree) {
    }

    public void setTouchModeAbove(int mode) {
    }

    public void setSlidingEnabled(boolean enabled) {
        slidingEnabled = enabled;
    }

    public boolean isSlidingEnabled() {
        return slidingEnabled;
    }

    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void showMenu() {
        menuShowing = true;
        behind.setVisibility(View.VISIBLE);
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        // Moves at once here; the library's showMenu slides the content aside with an animation.
        above.setTranslationX(width - behindOffset);
    }

    public void showContent() {
        menuShowing = false;
        above.setTranslationX(0);
        behind.setVisibility(View.GONE);
    }

    public void toggle() {
        if (menuShowing) showContent(); else showMenu();
    }
}
