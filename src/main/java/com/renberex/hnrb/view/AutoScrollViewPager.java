/*
 * Auto-advances pages with a Handler task that re-posts itself. A touch pauses it, and release
 * resumes it after one interval.
 */
package com.renberex.hnrb.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 自动轮播的ViewPager：每interval毫秒翻到下一页，最后一页后回到第一页；按住时暂停 */
public class AutoScrollViewPager extends ViewPager {
	private long interval = 1500;
	/**
	 * isAutoScroll marks that the task is meant to run. isStopByTouch marks a pause caused by a
	 * touch, so only that kind of pause resumes on release.
	 */
	private boolean isAutoScroll;
	private boolean isStopByTouch;
	private final Handler handler = new Handler();
	private final Runnable scrollTask = new Runnable() {
		@Override
		public void run() {
			PagerAdapter adapter = getAdapter();
			if (adapter != null && adapter.getCount() > 1) {
				int next = getCurrentItem() + 1;
				// Wraps after the last page: with 3 pages, index 3 after item 2 becomes 0. The
				// task re-posts even with fewer than two pages, so the loop runs until
				// stopAutoScroll.
				setCurrentItem(next >= adapter.getCount() ? 0 : next, true);
			}
			handler.postDelayed(this, interval);
		}
	};

	public AutoScrollViewPager(Context context) {
		super(context);
	}

	public AutoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInterval(long interval) {
		this.interval = interval;
	}

	public boolean isAutoScroll() {
		return isAutoScroll;
	}

	public void startAutoScroll(int delayTimeInMills) {
		isAutoScroll = true;
		// Removing a pending post first keeps a single loop when start is called repeatedly.
		handler.removeCallbacks(scrollTask);
		handler.postDelayed(scrollTask, delayTimeInMills);
	}

	public void stopAutoScroll() {
		isAutoScroll = false;
		handler.removeCallbacks(scrollTask);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_DOWN && isAutoScroll) {
			isStopByTouch = true;
			stopAutoScroll();
		} else if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && isStopByTouch) {
			isStopByTouch = false;
			startAutoScroll((int) interval);
		}
		return super.dispatchTouchEvent(ev);
	}
}
