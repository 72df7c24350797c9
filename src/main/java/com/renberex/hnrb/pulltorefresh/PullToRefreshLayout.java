/*
 * Container for pull-to-refresh and pull-to-load. It reads every touch in dispatchTouchEvent and
 * turns drags into offsets, pullDownY for the header and pullUpY for the footer. onLayout shifts
 * its three children by those offsets. Passing the header or footer height moves the state to
 * release, and lifting the finger then starts REFRESHING or LOADING and calls the listener. After
 * refreshFinish or loadmoreFinish, hideTask slides the offsets back to zero on the handler and the
 * state returns to INIT.
 */
package com.renberex.hnrb.pulltorefresh;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renberex.hnrb.R;
import com.renberex.hnrb.pullableview.Pullable;

/**
 * 下拉刷新、上拉加载。子视图依次为：refresh_head、实现Pullable的内容视图、load_more。
 * 拉过头部（或底部）高度后松手即刷新（加载），完成后调用refreshFinish / loadmoreFinish。
 */
public class PullToRefreshLayout extends RelativeLayout {
	/**
	 * Result codes passed to refreshFinish and loadmoreFinish.
	 */
	public static final int SUCCEED = 0;
	public static final int FAIL = 1;
	/**
	 * INIT is idle; the RELEASE states mean a drag is past the threshold; REFRESHING and LOADING
	 * mean the listener is working; DONE shows the result while retracting.
	 */
	private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4, DONE = 5;

	public interface OnRefreshListener {
		void onRefresh(PullToRefreshLayout pullToRefreshLayout);

		void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
	}

	/** 内容开始被下拉时、回到顶部时各通知一次 */
	public interface StartEndRefreshListener {
		void startRefresh(PullToRefreshLayout pullToRefreshLayout);

		void endRefresh(PullToRefreshLayout pullToRefreshLayout);
	}

	private int state = INIT;
	private OnRefreshListener mListener;
	private StartEndRefreshListener mStartEndListener;
	// 下拉距离（>=0）与上拉距离（<=0）
	private float pullDownY, pullUpY;
	/**
	 * 200 holds only until the first layout, which replaces both with the measured header and
	 * footer heights.
	 */
	private float refreshDist = 200, loadmoreDist = 200;
	private float lastY;
	/**
	 * 0 means the next move is applied; -1 means it is dropped once after a finger is added or
	 * lifted.
	 */
	private int mEvents;
	/**
	 * Records whether startRefresh has been sent, so each start and end is reported only once.
	 */
	private boolean pulledDown;
	private View refreshView, pullableView, loadmoreView;
	private View pullView, refreshingView, refreshStateImageView;
	private View pullUpView, loadingView, loadStateImageView;
	private TextView refreshStateTextView, loadStateTextView;
	private Animation rotateAnimation, refreshingAnimation;
	/**
	 * A Handler created without a Looper uses the creating thread's Looper, so the retraction
	 * steps run on the UI thread.
	 */
	private final Handler handler = new Handler();
	private final Runnable hideTask = new Runnable() {
		@Override
		public void run() {
			// While busy, the header stays at its own height, or lower if it was pulled less far;
			// otherwise it goes to 0. The footer follows the same rule.
			float downTarget = state == REFRESHING ? Math.min(refreshDist, pullDownY) : 0;
			float upTarget = state == LOADING ? Math.max(-loadmoreDist, pullUpY) : 0;
			// Retraction runs faster the farther the layout is pulled. With a 1000 px height and
			// 500 px pulled, the step is 8 + 5 * tan(pi / 4) = 13 px per 10 ms tick, falling
			// towards 8 px near zero.
			float speed = (float) (8 + 5 * Math.tan(Math.PI / 2 / Math.max(1, getMeasuredHeight()) * (pullDownY - pullUpY)));
			pullDownY = Math.max(downTarget, pullDownY - speed);
			pullUpY = Math.min(upTarget, pullUpY + speed);
			requestLayout();
			notifyPull();
			if (pullDownY > downTarget || pullUpY < upTarget) {
				handler.postDelayed(this, 10);
			} else if (pullDownY == 0 && pullUpY == 0 && state != REFRESHING && state != LOADING) {
				changeState(INIT);
			}
		}
	};

	public PullToRefreshLayout(Context context) {
		super(context);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		rotateAnimation = AnimationUtils.loadAnimation(context, R.anim.reverse_anim);
		refreshingAnimation = AnimationUtils.loadAnimation(context, R.anim.rotating);
		rotateAnimation.setInterpolator(new LinearInterpolator());
		refreshingAnimation.setInterpolator(new LinearInterpolator());
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		mListener = listener;
	}

	public void setStartEndRefreshListener(StartEndRefreshListener listener) {
		mStartEndListener = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The children are taken by index, so the layout must declare the header, the content and
		// the footer in that order, and the content must implement Pullable.
		refreshView = getChildAt(0);
		pullableView = getChildAt(1);
		loadmoreView = getChildAt(2);
		pullView = refreshView.findViewById(R.id.pull_icon);
		refreshingView = refreshView.findViewById(R.id.refreshing_icon);
		refreshStateTextView = (TextView) refreshView.findViewById(R.id.state_tv);
		refreshStateImageView = refreshView.findViewById(R.id.state_iv);
		pullUpView = loadmoreView.findViewById(R.id.pullup_icon);
		loadingView = loadmoreView.findViewById(R.id.loading_icon);
		loadStateTextView = (TextView) loadmoreView.findViewById(R.id.loadstate_tv);
		loadStateImageView = loadmoreView.findViewById(R.id.loadstate_iv);
	}

	/** 结束刷新，显示结果一秒后收起 */
	public void refreshFinish(int refreshResult) {
		refreshingView.clearAnimation();
		refreshingView.setVisibility(View.GONE);
		refreshStateImageView.setVisibility(View.VISIBLE);
		refreshStateTextView.setText(refreshResult == SUCCEED ? R.string.refresh_succeed : R.string.refresh_fail);
		refreshStateImageView.setBackgroundResource(refreshResult == SUCCEED ? R.drawable.refresh_succeed : R.drawable.refresh_failed);
		finish();
	}

	/** 结束加载，显示结果一秒后收起 */
	public void loadmoreFinish(int refreshResult) {
		loadingView.clearAnimation();
		loadingView.setVisibility(View.GONE);
		loadStateImageView.setVisibility(View.VISIBLE);
		loadStateTextView.setText(refreshResult == SUCCEED ? R.string.load_succeed : R.string.load_fail);
		loadStateImageView.setBackgroundResource(refreshResult == SUCCEED ? R.drawable.load_succeed : R.drawable.load_failed);
		finish();
	}

	/**
	 * If the header or footer is still out, the result stays visible for 1000 ms before DONE and
	 * retraction. Otherwise the layout resets at once.
	 */
	private void finish() {
		if (pullDownY > 0 || pullUpY < 0) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					changeState(DONE);
					hide();
				}
			}, 1000);
		} else {
			changeState(INIT);
		}
	}

	private void hide() {
		// Removing a pending step first keeps two retraction loops from running at once.
		handler.removeCallbacks(hideTask);
		if (pullDownY > 0 || pullUpY < 0) {
			handler.post(hideTask);
		}
	}

	private void changeState(int to) {
		state = to;
		switch (state) {
		// Resets both the header and the footer, so after any finished operation both show their
		// idle text and arrow.
		case INIT:
			refreshStateImageView.setVisibility(View.GONE);
			refreshingView.clearAnimation();
			refreshingView.setVisibility(View.GONE);
			refreshStateTextView.setText(R.string.pull_to_refresh);
			pullView.clearAnimation();
			pullView.setVisibility(View.VISIBLE);
			loadStateImageView.setVisibility(View.GONE);
			loadingView.clearAnimation();
			loadingView.setVisibility(View.GONE);
			loadStateTextView.setText(R.string.pullup_to_load);
			pullUpView.clearAnimation();
			pullUpView.setVisibility(View.VISIBLE);
			break;
		case RELEASE_TO_REFRESH:
			refreshStateTextView.setText(R.string.release_to_refresh);
			pullView.startAnimation(rotateAnimation);
			break;
		case REFRESHING:
			pullView.clearAnimation();
			pullView.setVisibility(View.INVISIBLE);
			refreshingView.setVisibility(View.VISIBLE);
			refreshingView.startAnimation(refreshingAnimation);
			refreshStateTextView.setText(R.string.refreshing);
			break;
		case RELEASE_TO_LOAD:
			loadStateTextView.setText(R.string.release_to_load);
			pullUpView.startAnimation(rotateAnimation);
			break;
		case LOADING:
			pullUpView.clearAnimation();
			pullUpView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			loadingView.startAnimation(refreshingAnimation);
			loadStateTextView.setText(R.string.loading);
			break;
		}
	}

	/**
	 * Reports only the change between pulled and not pulled, for both finger drags and retraction
	 * steps.
	 */
	private void notifyPull() {
		if (mStartEndListener == null) {
			return;
		}
		if (pullDownY > 0 && !pulledDown) {
			pulledDown = true;
			mStartEndListener.startRefresh(this);
		} else if (pullDownY == 0 && pulledDown) {
			pulledDown = false;
			mStartEndListener.endRefresh(this);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// A new touch stops any retraction in progress, so the user can catch a header that is
			// sliding back.
			lastY = ev.getY();
			handler.removeCallbacks(hideTask);
			mEvents = 0;
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
		case MotionEvent.ACTION_POINTER_UP:
			// 多点触控时丢弃下一次移动，避免跳动
			mEvents = -1;
			break;
		case MotionEvent.ACTION_MOVE:
			if (mEvents == 0) {
				float oldDown = pullDownY, oldUp = pullUpY;
				// 拉得越远阻力越大
				float radio = (float) (2 + 2 * Math.tan(Math.PI / 2 / Math.max(1, getMeasuredHeight()) * (pullDownY - pullUpY)));
				float dy = (ev.getY() - lastY) / radio;
				Pullable pullable = (Pullable) pullableView;
				// Once the header is out, every move adjusts it. A new pull down starts only when
				// moving down, with no footer out, no load running, and the content at its top.
				// The footer branch mirrors this, so at most one offset is non-zero.
				if (pullDownY > 0 || (dy > 0 && pullUpY == 0 && state != LOADING && pullable.canPullDown())) {
					// The header offset is kept between 0 and the layout's height, and the footer
					// offset below between minus that height and 0.
					pullDownY = Math.max(0, Math.min(pullDownY + dy, getMeasuredHeight()));
				} else if (pullUpY < 0 || (dy < 0 && state != REFRESHING && pullable.canPullUp())) {
					pullUpY = Math.min(0, Math.max(pullUpY + dy, -getMeasuredHeight()));
				}
				if (pullDownY != oldDown || pullUpY != oldUp) {
					requestLayout();
					notifyPull();
					// The extra pullDownY > 0 test keeps a zero offset from counting as a pull
					// when the measured header height is 0. The footer check does the same.
					if (state == INIT && pullDownY >= refreshDist && pullDownY > 0) {
						changeState(RELEASE_TO_REFRESH);
					} else if (state == RELEASE_TO_REFRESH && pullDownY < refreshDist) {
						changeState(INIT);
					} else if (state == INIT && -pullUpY >= loadmoreDist && pullUpY < 0) {
						changeState(RELEASE_TO_LOAD);
					} else if (state == RELEASE_TO_LOAD && -pullUpY < loadmoreDist) {
						changeState(INIT);
					}
				}
			} else {
				mEvents = 0;
			}
			// lastY is updated on skipped moves too, so after a finger change the next delta
			// starts from here instead of jumping.
			lastY = ev.getY();
			// 正在拉动时不让内容视图处理滑动和点击
			if (pullDownY > 8 || pullUpY < -8) {
				// Beyond 8 px of pull the content receives a cancel, so rows are not scrolled or
				// clicked during the drag.
				ev.setAction(MotionEvent.ACTION_CANCEL);
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Releasing past the threshold starts the operation and calls the listener; a shorter
			// pull does neither. In both cases hide then slides the header or footer to its
			// target.
			if (state == RELEASE_TO_REFRESH) {
				changeState(REFRESHING);
				if (mListener != null) {
					mListener.onRefresh(this);
				}
			} else if (state == RELEASE_TO_LOAD) {
				changeState(LOADING);
				if (mListener != null) {
					mListener.onLoadMore(this);
				}
			}
			hide();
			break;
		}
		super.dispatchTouchEvent(ev);
		// Returning true keeps the rest of the gesture coming here even when no child consumed the
		// down event.
		return true;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		refreshDist = refreshView.findViewById(R.id.head_view).getMeasuredHeight();
		loadmoreDist = loadmoreView.findViewById(R.id.loadmore_view).getMeasuredHeight();
		// The content moves down by pullDownY or up by pullUpY. For example, pullDownY 150 puts
		// the content's top at 150, with the header filling the space above it.
		int top = (int) (pullDownY + pullUpY);
		int bottom = top + pullableView.getMeasuredHeight();
		refreshView.layout(0, top - refreshView.getMeasuredHeight(), refreshView.getMeasuredWidth(), top);
		pullableView.layout(0, top, pullableView.getMeasuredWidth(), bottom);
		loadmoreView.layout(0, bottom, loadmoreView.getMeasuredWidth(), bottom + loadmoreView.getMeasuredHeight());
	}
}
