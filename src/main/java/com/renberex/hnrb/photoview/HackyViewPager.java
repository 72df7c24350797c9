/*
 * ViewPager that wraps its touch interception in a catch, so the IllegalArgumentException it can
 * throw during multi-finger zoom on a PhotoView page makes it decline the event instead of
 * crashing.
 */
package com.renberex.hnrb.photoview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/** 缩放手势下ViewPager偶尔抛出的IllegalArgumentException在此吞掉 */
public class HackyViewPager extends ViewPager {

	public HackyViewPager(Context context) {
		super(context);
	}

	public HackyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		try {
			return super.onInterceptTouchEvent(ev);
		} catch (IllegalArgumentException e) {
			// Returning false leaves this event with the child, which is the zooming photo.
			return false;
		}
	}
}
