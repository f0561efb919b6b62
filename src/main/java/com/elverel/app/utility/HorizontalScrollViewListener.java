/*
 * Callback that JHorizontalScrollView invokes after each scroll, with the new and previous
 * offsets.
 */
package com.elverel.app.utility;

/** Told when a JHorizontalScrollView scrolls. */
public interface HorizontalScrollViewListener {
	void onScrollChanged(JHorizontalScrollView scrollView, int x, int y, int oldx, int oldy);
}
