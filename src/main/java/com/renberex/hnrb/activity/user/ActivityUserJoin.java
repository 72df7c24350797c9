/*
 * Shows two fragments in a swipeable pager, with a pair of radio buttons acting as tabs. Checking
 * a button moves the pager to the matching page, and settling on a page checks its button. Either
 * control can therefore drive the selection while the other follows.
 */
package com.renberex.hnrb.activity.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.FragmentStatePagerAdapter;
import com.renberex.hnrb.fragment.user.FragmentUserMoveActive_;
import com.renberex.hnrb.fragment.user.FragmentUserMoveScene_;
import com.renberex.hnrb.view.CustomFontTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的参与
 *
 */
@EActivity(R.layout.activity_user_join)
public class ActivityUserJoin extends FragmentActivity {

	FragmentStatePagerAdapter adapter;

	@ViewById
	CustomFontTextView title;
	@ViewById
	RadioButton rb0, rb1;
	@ViewById
	ViewPager pager;
	@ViewById
	RadioGroup radioGroup;

	@AfterViews
	void afterViews() {
		title.setText("我的参与");
		title.setTextColor(getResources().getColor(R.color.red));
		rb0.setChecked(true);
		FragmentUserMoveActive_ activity = new FragmentUserMoveActive_();
		FragmentUserMoveScene_ scene = new FragmentUserMoveScene_();
		// Array order sets page order: page 0, tied to rb0, holds the scene fragment, and page 1,
		// tied to rb1, holds the active fragment.
		Fragment[] fragments = new Fragment[] {  scene, activity};
		adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), fragments);
		// A limit of 1 keeps the page beside the current one alive, which with only two pages
		// keeps both of them.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new pagerChangerListener());
		radioGroup.setOnCheckedChangeListener(new radioGroupListener());
	}

	@Click
	void back() {
		finish();
	}

	class radioGroupListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			// Button ids map to page indices; any other id leaves the pager where it is.
			case R.id.rb0:
				pager.setCurrentItem(0);
				break;
			case R.id.rb1:
				pager.setCurrentItem(1);
				break;
			default:
				break;
			}
		}
	}

	class pagerChangerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		@Override
		public void onPageSelected(int position) {
			// Reverse of the radio listener: page 0 checks rb0, page 1 checks rb1, and any other
			// index is ignored.
			switch (position) {
			case 0:
				rb0.setChecked(true);
				break;
			case 1:
				rb1.setChecked(true);
				break;
			default:
				break;
			}
		}
	}
}
