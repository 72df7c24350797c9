/*
 * Hosts two FragmentAsk_ pages in a ViewPager and keeps them in step with two radio buttons. The
 * pages differ only in the boolean "asktype" argument: true for page 0 and false for page 1.
 * Swiping selects the matching radio button, and checking a radio button moves the pager. The
 * title bar also has buttons to ask a new question and to go back.
 */
package com.renberex.hnrb.activityAsk;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.FragmentStatePagerAdapter;
import com.renberex.hnrb.fragment.ask.FragmentAsk_;
import com.renberex.hnrb.view.CustomFontTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ask_home)
public class ActivityAskHome extends FragmentActivity {
	@ViewById
	CustomFontTextView title;
	@ViewById
	ViewPager pager;
	@ViewById
	RadioButton rb0, rb1;
	@ViewById
	RadioGroup radioGroup;

	FragmentStatePagerAdapter adapter;

	@AfterViews
	void afterViews() {
		title.setText("我的问吧");
		title.setTextColor(getResources().getColor(R.color.redtext));
		title.setTextSize(16);
		// Checked before the group listener is attached, so this initial state does not trigger a
		// pager move.
		rb0.setChecked(true);
		Fragment fragments[] = new Fragment[2];
		FragmentAsk_ hot = new FragmentAsk_();
		hot.setArguments(getBundle(true));
		FragmentAsk_ latest = new FragmentAsk_();
		latest.setArguments(getBundle(false));
		fragments[0] = hot;
		fragments[1] = latest;
		adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
				fragments);
		// With two pages and a limit of 1, both fragments stay alive while the user switches
		// between them.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new pagerChangerListener());
		radioGroup.setOnCheckedChangeListener(new radioGroupListener());
	}

	@Click
	void askQuestion() {
		ActivityUserAsk_.intent(this).start();
	}

	@Click
	void back() {
		finish();
	}

	/**
	 * FragmentAsk_ reads this "asktype" flag to tell which of the two lists it shows.
	 */
	private Bundle getBundle(boolean asktype) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("asktype", asktype);
		return bundle;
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
			switch (position) {
			case 0:
				// Checking the button fires radioGroupListener, which calls setCurrentItem for the
				// page already shown, so the two listeners end in the same state.
				rb0.setChecked(true);
				break;
			case 1:
				rb1.setChecked(true);
				break;
			}
		}

	}

	class radioGroupListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb0:
				pager.setCurrentItem(0);
				break;
			case R.id.rb1:
				pager.setCurrentItem(1);
				break;
			}
		}

	}
}
