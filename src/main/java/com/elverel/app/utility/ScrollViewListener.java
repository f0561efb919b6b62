package com.elverel.app.utility;

/** Told when a JScrollView scrolls. */
public interface ScrollViewListener {
	void onScrollChanged(JScrollView scrollView, int x, int y, int oldx, int oldy);
}
