/*
 * Pager adapter over a fixed list of fragments that serves each position straight from the list;
 * saving and restoring fragment state comes from the support library superclass.
 */
package com.renberex.hnrb.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FragmentStatePagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {
	private List<Fragment> fragments;

	public FragmentStatePagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
		this.fragments = fragments;
	}

	public FragmentStatePagerAdapter(FragmentManager fm, Fragment[] fragments) {
		// The array is copied into a new ArrayList, so later changes to the array do not reach the
		// adapter.
		this(fm, new ArrayList<Fragment>(Arrays.asList(fragments)));
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as zero pages.
		return fragments != null ? fragments.size() : 0;
	}
}
