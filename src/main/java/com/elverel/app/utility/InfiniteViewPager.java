/*
 * Translates between the real page indexes that callers use and raw positions in the endless
 * range, so callers only ever see 0 to real count minus one.
 */
package com.elverel.app.utility;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager for an InfinitePagerAdapter: items are the real pages (0 .. real count - 1), kept
 * far from both ends of the endless range so the user can swipe either way.
 */
public class InfiniteViewPager extends ViewPager {

	public InfiniteViewPager(Context context) {
		super(context);
	}

	public InfiniteViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		// Moves the pager straight to page 0 in block 100.
		setCurrentItem(0);
	}

	@Override
	public void setCurrentItem(int item) {
		setCurrentItem(item, false);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (getAdapter() instanceof InfinitePagerAdapter && getAdapter().getCount() > 0) {
			int realCount = ((InfinitePagerAdapter) getAdapter()).getRealCount();
			// Stays in the block of pages nearest the current one, so a smooth scroll is short.
			int base = super.getCurrentItem() - super.getCurrentItem() % realCount;
			// A raw position in the first block has nothing to its left, so it moves to block 100:
			// with three pages, item 1 becomes 301.
			if (base == 0) {
				base = realCount * 100;
			}
			item = base + item;
		}
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public int getCurrentItem() {
		if (getAdapter() instanceof InfinitePagerAdapter && getAdapter().getCount() > 0) {
			// With three pages, raw position 301 reads back as 1; the count check keeps an empty
			// adapter from dividing by zero.
			return super.getCurrentItem() % ((InfinitePagerAdapter) getAdapter()).getRealCount();
		}
		return super.getCurrentItem();
	}
}
