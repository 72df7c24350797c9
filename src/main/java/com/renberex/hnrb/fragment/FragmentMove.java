/*
 * Shows three pages in a ViewPager under a row of three labelled tabs, each with an underline
 * below it. Choosing a tab by click or by swipe goes through setBg, which resets every label and
 * underline and then highlights the chosen one in the accent colour, moving the pager to match.
 * While resumed, a receiver listens for the font-change broadcast and switches the three labels
 * between the default typeface and a bundled asset font.
 */
package com.renberex.hnrb.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.fragment.move.FragmentMoveActive_;
import com.renberex.hnrb.fragment.move.FragmentMoveMeeting_;
import com.renberex.hnrb.fragment.move.FragmentMoveScene_;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_move)
public class FragmentMove extends Fragment implements ViewPager.OnPageChangeListener {
	@ViewById
	LinearLayout layout1;

	@ViewById
	LinearLayout layout2;

	@ViewById
	LinearLayout layout3;

	@ViewById
	ViewPager viewpager1;

	@ViewById
	CustomFontTextView text1;
	@ViewById
	CustomFontTextView text2;
	@ViewById
	CustomFontTextView text3;
	@ViewById
	CustomFontTextView line_1;
	@ViewById
	CustomFontTextView line_2;
	@ViewById
	CustomFontTextView line_3;

	MyPagerAdapter mAdapter;

	@AfterViews
	void afterFindView() {
		FragmentMoveScene_ fragmnt1 = new FragmentMoveScene_();
		FragmentMoveMeeting_ fragmnt2 = new FragmentMoveMeeting_();
		FragmentMoveActive_ fragmnt3 = new FragmentMoveActive_();

		// The pages are nested in this fragment, so the adapter is built on its child manager.
		mAdapter = new MyPagerAdapter(getChildFragmentManager());
		mAdapter.add(fragmnt1);
		mAdapter.add(fragmnt2);
		mAdapter.add(fragmnt3);
		viewpager1.setAdapter(mAdapter);
		viewpager1.setOnPageChangeListener(this);

		// 获取text的宽度
		// 自己测绘这个高宽
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// An unspecified spec of 0 lets the label report its natural width, which is then used for
		// the underline.
		text1.measure(w, h);
		// line_1 and line_2 are given the same LayoutParams object, so both take text1's width and
		// any later change to one affects the other.
		ViewGroup.LayoutParams p = line_1.getLayoutParams();
		p.width = text1.getMeasuredWidth();
		line_1.setLayoutParams(p);
		line_2.setLayoutParams(p);

		int w2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h2 = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		// line_3 is sized from text3 on its own, because that label's width can differ.
		text3.measure(w2, h2);
		ViewGroup.LayoutParams p1 = line_3.getLayoutParams();
		p1.width = text3.getMeasuredWidth();
		line_3.setLayoutParams(p1);

		// Highlights the first tab, which the pager also shows first.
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

	@Click
	void layout1() {
		setBg(0);
	}

	@Click
	void layout2() {
		setBg(1);
	}

	@Click
	void layout3() {
		setBg(2);
	}

	@Click
	void text3() {
		setBg(2);
	}

	/**
	 * Resets all three labels to black and all three underlines to gray before highlighting one,
	 * so exactly one tab is marked for positions 0 to 2; any other value leaves all of them
	 * unmarked and does not move the pager.
	 */
	void setBg(int position) {
		text1.setTextColor(Color.BLACK);
		text2.setTextColor(Color.BLACK);
		text3.setTextColor(Color.BLACK);

		line_1.setBackgroundColor(getResources().getColor(R.color.bg_gray));
		line_2.setBackgroundColor(getResources().getColor(R.color.bg_gray));
		line_3.setBackgroundColor(getResources().getColor(R.color.bg_gray));
		if (position == 0) {
			viewpager1.setCurrentItem(0);
			text1.setTextColor(getResources().getColor(R.color.d21114));
			line_1.setBackgroundColor(getResources().getColor(R.color.d21114));
		} else if (position == 1) {
			viewpager1.setCurrentItem(1);
			text2.setTextColor(getResources().getColor(R.color.d21114));
			line_2.setBackgroundColor(getResources().getColor(R.color.d21114));
		} else if (position == 2) {
			viewpager1.setCurrentItem(2);
			text3.setTextColor(getResources().getColor(R.color.d21114));
			line_3.setBackgroundColor(getResources().getColor(R.color.d21114));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Constants.SetFontIntent);
		// Registered on each resume and unregistered on each pause.
		getActivity().registerReceiver(receiver, intentFilter);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Balances the registration in onResume; unregistering a receiver that is not registered
		// throws IllegalArgumentException, so the two must stay paired.
		getActivity().unregisterReceiver(receiver);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// The choice comes from the App setting at the moment the broadcast arrives, not
				// from the intent's contents.
				if (App.getInstance().isSystemFont()) {
					text1.setTypeface(Typeface.DEFAULT);
					text2.setTypeface(Typeface.DEFAULT);
					text3.setTypeface(Typeface.DEFAULT);
				} else {
					// The font is read from the assets again on each broadcast and needs the
					// fragment to still be attached to its activity.
					Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font.ttf");
					text1.setTypeface(face);
					text2.setTypeface(face);
					text3.setTypeface(face);
				}
			}

		}
	};

	/**
	 * Holds the page fragments in insertion order; FragmentPagerAdapter calls getItem only when
	 * the manager has no fragment for that position yet.
	 */
	class MyPagerAdapter extends FragmentPagerAdapter {

		List<Fragment> mFragments = new ArrayList<Fragment>();

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void add(Fragment fragment) {
			// A null page is skipped, which moves every later page down one position.
			if (fragment != null) {
				mFragments.add(fragment);
			}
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
