/*
 * Pager adapter for the rotating banner that pages prepared views directly, using each View as its
 * own page key.
 */
package com.renberex.hnrb.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 轮播图
 */
public class HomePictureAdapter extends PagerAdapter {
	private ArrayList<View> views = new ArrayList<View>();

	@Override
	public int getCount() {
		return views != null ? views.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		View view = views.get(position);
		// A view can have only one parent, so each one is added here and removed again in
		// destroyItem.
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	/**
	 * Views no longer in the current list report POSITION_NONE, so the pager drops them after
	 * notifyDataSetChanged(views); views that remain report their new index.
	 */
	@Override
	public int getItemPosition(Object object) {
		int index = views.indexOf(object);
		return index < 0 ? POSITION_NONE : index;
	}

	public void notifyDataSetChanged(ArrayList<View> views) {
		this.views = views;
		super.notifyDataSetChanged();
	}
}
