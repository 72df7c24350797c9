/*
 * Shows one fragment per tab in a given container, adding it on first selection and afterwards
 * only hiding or showing it. setup() must run before addTab, which uses the fragment manager.
 * Switching happens in onTabChanged while attached, and onAttachedToWindow applies the tab
 * selected before attachment.
 */
package com.renberex.hnrb.weight;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * 以Fragment为页面的TabHost。与FragmentTabHost不同，切换时只隐藏/显示页面而不销毁，
 * 各页面的状态得以保留。布局中需含android:id/tabs与android:id/tabcontent。
 */
public class TabFragmentHost extends TabHost implements TabHost.OnTabChangeListener {
	private final ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	private Context mContext;
	private FragmentManager mFragmentManager;
	private int mContainerId;
	private OnTabChangeListener mOnTabChangeListener;
	/**
	 * mLastTab is the tab whose fragment is shown. mAttached limits transactions to the time spent
	 * in a window.
	 */
	private TabInfo mLastTab;
	private boolean mAttached;

	static final class TabInfo {
		final String tag;
		final Class<?> clss;
		final Bundle args;
		Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	public TabFragmentHost(Context context) {
		super(context);
	}

	public TabFragmentHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup();
		mContext = context;
		mFragmentManager = manager;
		mContainerId = containerId;
		// The base listener is always this host; the overridden setter below only stores the
		// caller's listener, which is called after each switch.
		super.setOnTabChangedListener(this);
	}

	@Override
	public void setOnTabChangedListener(OnTabChangeListener l) {
		mOnTabChangeListener = l;
	}

	public void addTab(TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new TabContentFactory() {
			@Override
			public View createTabContent(String tag) {
				// TabHost requires a content view per tab, so an empty one is supplied; the page
				// itself is the fragment in the container.
				View v = new View(mContext);
				v.setMinimumWidth(0);
				v.setMinimumHeight(0);
				return v;
			}
		});
		TabInfo info = new TabInfo(tabSpec.getTag(), clss, args);
		// A fragment already held by the manager under this tag is reused instead of being created
		// again.
		info.fragment = mFragmentManager.findFragmentByTag(info.tag);
		mTabs.add(info);
		addTab(tabSpec);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		mAttached = true;
		FragmentTransaction ft = mFragmentManager.beginTransaction();
		String current = getCurrentTabTag();
		for (TabInfo tab : mTabs) {
			// Present fragments other than the current one are hidden, and
			// executePendingTransactions applies the change at once.
			if (tab.fragment != null && !tab.tag.equals(current) && !tab.fragment.isHidden()) {
				ft.hide(tab.fragment);
			}
		}
		doTabChanged(current, ft).commit();
		mFragmentManager.executePendingTransactions();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mAttached = false;
	}

	@Override
	public void onTabChanged(String tabId) {
		if (mAttached) {
			doTabChanged(tabId, mFragmentManager.beginTransaction()).commit();
		}
		if (mOnTabChangeListener != null) {
			mOnTabChangeListener.onTabChanged(tabId);
		}
	}

	private FragmentTransaction doTabChanged(String tabId, FragmentTransaction ft) {
		TabInfo newTab = null;
		for (TabInfo tab : mTabs) {
			// With duplicate tags the last match wins. An unknown tag or the already shown tab
			// leaves the transaction empty.
			if (tab.tag.equals(tabId)) {
				newTab = tab;
			}
		}
		if (newTab != null && mLastTab != newTab) {
			if (mLastTab != null && mLastTab.fragment != null) {
				ft.hide(mLastTab.fragment);
			}
			if (newTab.fragment == null) {
				// Created lazily with the tab's arguments and added under the tab tag, so addTab
				// can find it by that tag later.
				newTab.fragment = Fragment.instantiate(mContext, newTab.clss.getName(), newTab.args);
				ft.add(mContainerId, newTab.fragment, newTab.tag);
			} else {
				ft.show(newTab.fragment);
			}
			mLastTab = newTab;
		}
		return ft;
	}
}
