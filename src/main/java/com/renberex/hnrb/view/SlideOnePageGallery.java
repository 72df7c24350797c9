/*
 * A Gallery whose fling is replaced by a single D-pad step, so each swipe moves just one item.
 */
package com.renberex.hnrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

/** 每次滑动只移动一项的Gallery */
@SuppressWarnings("deprecation")
public class SlideOnePageGallery extends Gallery {

	public SlideOnePageGallery(Context context) {
		super(context);
	}

	public SlideOnePageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideOnePageGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// Positive x velocity, a swipe to the right, acts as DPAD_LEFT and moves to the previous
		// item. Returning true consumes the fling.
		onKeyDown(velocityX > 0 ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
