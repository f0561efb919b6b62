/*
 * A HorizontalScrollView that passes every scroll change to one optional listener after the view
 * has handled it.
 */
package com.elverel.app.utility;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/** A HorizontalScrollView that reports its scrolling to a HorizontalScrollViewListener. */
public class JHorizontalScrollView extends HorizontalScrollView {
	private HorizontalScrollViewListener mListener;

	public JHorizontalScrollView(Context context) {
		super(context);
	}

	public JHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setScrollViewListener(HorizontalScrollViewListener listener) {
		// Only one listener is kept: a new one replaces the old, and null stops the reports.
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
