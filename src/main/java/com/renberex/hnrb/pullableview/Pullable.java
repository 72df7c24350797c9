/*
 * Content views of PullToRefreshLayout implement this to report whether a pull down or up may
 * start right now.
 */
package com.renberex.hnrb.pullableview;

/** PullToRefreshLayout的内容视图：告诉它此刻能否下拉刷新、上拉加载 */
public interface Pullable {
	boolean canPullDown();

	boolean canPullUp();
}
