/*
 * Hosts two pages, live and space, for the live_id passed in, inside a ViewPager whose two tab
 * headers follow the current page. Both a tab tap and a swipe end in setBg, which moves the pager
 * and recolours the headers. The adapter keeps the fragments in the order they were added, so page
 * 0 is live and page 1 is space.
 */
package com.renberex.hnrb.activity.move;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.renberex.hnrb.R;
import com.renberex.hnrb.fragment.move.FragmentMoveLive_;
import com.renberex.hnrb.fragment.move.FragmentMoveSpace_;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 互动直播详情
 * 
 */
@EActivity(R.layout.activity_move_live_details)
public class ActivityMoveMeetingDetails extends FragmentActivity implements
		ViewPager.OnPageChangeListener {
	@ViewById
	ViewPager viewpager;
	@ViewById
	ImageView line1, line2;
	@ViewById
	CustomFontTextView text1, text2;
	MyPagerAdapter mAdapter;
	@Extra
	public String live_id;

	@AfterViews
	void afterFindView() {
		initViewPager();
	}

	/**
	 * 初始化直播与空间两个分页
	 */
	private void initViewPager() {
		FragmentMoveLive_ FragmentMoveLive = new FragmentMoveLive_();
		FragmentMoveSpace_ FragmentMoveSpace = new FragmentMoveSpace_();

		// One Bundle is shared by both fragments, so each receives the same live_id.
		Bundle bundle = new Bundle();
		bundle.putString("live_id", live_id);
		FragmentMoveLive.setArguments(bundle);
		FragmentMoveSpace.setArguments(bundle);
        
		mAdapter = new MyPagerAdapter(getSupportFragmentManager());
		mAdapter.add(FragmentMoveLive);
		mAdapter.add(FragmentMoveSpace);
		viewpager.setAdapter(mAdapter);
		viewpager.setOnPageChangeListener(this);
		// Marks the first tab as selected when the screen opens.
		setBg(0);
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageSelected(int position) {
		setBg(position);
	}

	/**
	 * Only positions 0 and 1 are handled; any other value changes nothing. When called from
	 * onPageSelected the pager is already on that page, so setCurrentItem does not fire
	 * onPageSelected again.
	 */
	void setBg(int position) {
		if (position == 0) {
			viewpager.setCurrentItem(0);
			text1.setTextColor(getResources().getColor(R.color.d21114));
			line1.setVisibility(View.VISIBLE);
			text2.setTextColor(Color.BLACK);
			line2.setVisibility(View.INVISIBLE);
		} else if (position == 1) {
			viewpager.setCurrentItem(1);
			text1.setTextColor(Color.BLACK);
			line1.setVisibility(View.INVISIBLE);
			text2.setTextColor(getResources().getColor(R.color.d21114));
			line2.setVisibility(View.VISIBLE);
		}
	}

	@Click
	void layout1() {
		setBg(0);
	}

	@Click
	void layout2() {
		setBg(1);
	}

	class MyPagerAdapter extends FragmentPagerAdapter {
		List<Fragment> mFragments = new ArrayList<Fragment>();

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void add(Fragment fragment) {
			// Null fragments are skipped, so getCount counts only the pages actually added.
			if (fragment != null)
				mFragments.add(fragment);
		}

		@Override
		public Fragment getItem(int position) {
			return mFragments.get(position);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}
}
