/*
 * A ScrollView that reports each scroll change, after handling it, to at most one listener.
 */
package com.elverel.app.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** A ScrollView that reports its scrolling to a ScrollViewListener. */
public class JScrollView extends ScrollView {
	private ScrollViewListener mListener;

	public JScrollView(Context context) {
		super(context);
	}

	public JScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(ScrollViewListener listener) {
		// Setting a listener replaces any earlier one, and passing null turns reporting off.
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int x, int y, int oldx, int oldy) {
		super.onScrollChanged(x, y, oldx, oldy);
		if (mListener != null) {
			mListener.onScrollChanged(this, x, y, oldx, oldy);
		}
	}
}
