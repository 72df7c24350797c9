/*
 * A ScrollView that forwards each scroll change to one optional listener. It also tells a pull
 * container whether it sits at its top or bottom edge.
 */
package com.renberex.hnrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.renberex.hnrb.pullableview.Pullable;

/** 可通知滚动位置的ScrollView，也可作为PullToRefreshLayout的内容 */
public class NotifyingScrollView extends ScrollView implements Pullable {

	public interface OnScrollChangedListener {
		void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt);
	}

	private OnScrollChangedListener mOnScrollChangedListener;

	public NotifyingScrollView(Context context) {
		super(context);
	}

	public NotifyingScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public NotifyingScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mOnScrollChangedListener != null) {
			mOnScrollChangedListener.onScrollChanged(this, l, t, oldl, oldt);
		}
	}

	public void setOnScrollChangedListener(OnScrollChangedListener listener) {
		mOnScrollChangedListener = listener;
	}

	@Override
	public boolean canPullDown() {
		return getScrollY() <= 0;
	}

	@Override
	public boolean canPullUp() {
		// Pull-up is allowed with no child or once scrolled to the end: a 1500 px child in a 500
		// px view needs scrollY of at least 1000.
		return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
	}
}
