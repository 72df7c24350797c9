/*
 * ListView usable inside PullToRefreshLayout. It allows a pull down when the first row sits fully
 * at the top and a pull up when the last row is fully shown. The checks are static over
 * AbsListView so other list types can share them.
 */
package com.renberex.hnrb.pullableview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class PullableListView extends ListView implements Pullable {

	public PullableListView(Context context) {
		super(context);
	}

	public PullableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PullableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean canPullDown() {
		return canPullDown(this);
	}

	@Override
	public boolean canPullUp() {
		return canPullUp(this);
	}

	/** 空列表，或第一项完整露出在顶部 */
	static boolean canPullDown(AbsListView list) {
		// With no items or no laid-out rows there is nothing to scroll, so both directions allow a
		// pull.
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= 0;
	}

	/** 空列表，或最后一项完整露出在底部 */
	static boolean canPullUp(AbsListView list) {
		if (list.getCount() == 0 || list.getChildCount() == 0) {
			return true;
		}
		if (list.getLastVisiblePosition() == list.getCount() - 1) {
			// Children hold only the visible rows, so the last row's child index is lastVisible -
			// firstVisible.
			View last = list.getChildAt(list.getLastVisiblePosition() - list.getFirstVisiblePosition());
			// The last row must end within the list's height. A row cut off at the bottom still
			// means the content can scroll.
			return last != null && last.getBottom() <= list.getMeasuredHeight();
		}
		return false;
	}
}
