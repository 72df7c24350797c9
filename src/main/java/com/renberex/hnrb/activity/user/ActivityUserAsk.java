/*
 * Holds a two-page list of asks, using two FragmentUserAsk_ instances that differ only by the
 * boolean "asktype" (true on page 0, false on page 1). The radio buttons and the ViewPager are
 * kept in step both ways: selecting a page checks buttons, and checking a button moves the pager.
 * The public handler lets other code show or hide the "news" view.
 */
package com.renberex.hnrb.activity.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.FragmentStatePagerAdapter;
import com.renberex.hnrb.fragment.ask.FragmentUserAsk_;
import com.renberex.hnrb.view.CustomFontTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_user_ask)
public class ActivityUserAsk extends FragmentActivity {

	FragmentStatePagerAdapter adapter;

	@ViewById
	CustomFontTextView title, news;

	@ViewById
	RadioGroup radioGroup;

	@ViewById
	RadioButton rb0, rb1, rb00, rb01, rb10, rb11;

	@ViewById
	ViewPager pager;

	@AfterViews
	void afterViews() {
		title.setText("我的问吧");
		title.setTextColor(getResources().getColor(R.color.redtext));
		title.setTextSize(16);
		// rb0 is checked before the group listener is attached, so this does not move the pager.
		rb0.setChecked(true);
		FragmentUserAsk_ f0 = new FragmentUserAsk_();
		f0.setArguments(getBundle(true));
		FragmentUserAsk_ f1 = new FragmentUserAsk_();
		f1.setArguments(getBundle(false));
		Fragment[] fragments = new Fragment[] { f0, f1 };
		adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(),
				fragments);

		// With only two pages, a limit of 1 keeps the unselected fragment in memory.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new pagerChangerListener());

		radioGroup.setOnCheckedChangeListener(new radioGroupListener());
	}

	@Click
	void rb0() {
		rb0.setChecked(true);
		rb00.setChecked(true);
		pager.setCurrentItem(0);
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 100 hides news, 101 shows it, and any other value is ignored.
			if (msg != null) {
				switch (msg.what) {
				case 100:
					news.setVisibility(View.GONE);
					break;
				case 101:
					news.setVisibility(View.VISIBLE);
					break;
				}
			}
		}
	};

	@Click
	void back() {
		finish();
	}

	private Bundle getBundle(boolean type) {
		Bundle bundle = new Bundle();
		bundle.putBoolean("asktype", type);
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
				rb0.setChecked(true);
				rb00.setChecked(true);
				break;
			case 1:
				rb1.setChecked(true);
				// Moving to page 1 also clears rb0 explicitly.
				rb0.setChecked(false);
				break;
			}
		}

	}

	class radioGroupListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// rb00 and rb01 both lead to page 0; rb10 and rb11 do not move the pager themselves
			// but check rb1 instead.
			switch (checkedId) {
			case R.id.rb0:
				pager.setCurrentItem(0);
				break;
			case R.id.rb1:
				pager.setCurrentItem(1);
				break;
			case R.id.rb00:
				pager.setCurrentItem(0);
				break;
			case R.id.rb01:
				pager.setCurrentItem(0);
				break;
			case R.id.rb10:
				rb1.setChecked(true);
				break;
			case R.id.rb11:
				rb1.setChecked(true);
				break;
			}
		}

	}

}
