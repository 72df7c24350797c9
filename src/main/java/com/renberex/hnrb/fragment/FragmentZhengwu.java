/*
 * Hosts three child fragments in a ViewPager under a row of three tab labels, each with an
 * underline view, and keeps the highlighted tab in step with the current page. Swipes arrive
 * through onPageSelected and taps through the click handlers, and both lead into setBg, which
 * repaints every tab and moves the pager. The view fields are filled by FragmentZhengwu_ before
 * afterFindView runs, so nothing here may touch them earlier. A broadcast receiver, registered in
 * onResume and removed in onDestroy, switches the tab labels between the default typeface and a
 * font from assets.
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
import com.renberex.hnrb.fragment.zhengwu.FragmentZhengwuHall_;
import com.renberex.hnrb.fragment.zhengwu.FragmentZhengwuOrganizaty_;
import com.renberex.hnrb.fragment.zhengwu.FragmentzhengwuServe_;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 政务-主页
 */
@EFragment(R.layout.fragment_zhengwu)
public class FragmentZhengwu extends Fragment implements ViewPager.OnPageChangeListener{
	@ViewById
	LinearLayout layout1,layout2,layout3;
	@ViewById
	ViewPager viewpager;
	@ViewById
	CustomFontTextView text1,text2,text3,line_1,line_2,line_3;
	
	
	/**
	 * Holds the pages in the order they are added, which is the index order setBg relies on: 0 is
	 * f1, 1 is f2, 2 is f3.
	 */
	MyPagerAdapter mAdapter;

	@AfterViews
	void afterFindView(){

		FragmentZhengwuHall_ f1 = new FragmentZhengwuHall_();
		FragmentZhengwuOrganizaty_ f2 = new FragmentZhengwuOrganizaty_();
		FragmentzhengwuServe_ f3 = new FragmentzhengwuServe_();

		// The child fragment manager keeps the pages nested inside this fragment rather than in
		// the hosting activity.
		mAdapter = new MyPagerAdapter(getChildFragmentManager());
		mAdapter.add(f1);
		mAdapter.add(f2);
		mAdapter.add(f3);
		viewpager.setAdapter(mAdapter);
		viewpager.setOnPageChangeListener(this);

		// Measuring with UNSPECIFIED imposes no limit, so text1's measured width is the full width
		// of its text.
		int w = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
				int h = View.MeasureSpec.makeMeasureSpec(0,
				View.MeasureSpec.UNSPECIFIED);
				text1.measure(w, h);

				// One LayoutParams instance is shared by all three underlines, so each gets
				// text1's width, and a later change to p affects all three.
				ViewGroup.LayoutParams p = line_1.getLayoutParams();
				p.width = text1.getMeasuredWidth();
				line_1.setLayoutParams(p);
				line_2.setLayoutParams(p);
				line_3.setLayoutParams(p);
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
	void layout1(){
		setBg(0);
	}
	@Click
	void layout2(){
		setBg(1);
	}
	@Click
	void layout3(){
		setBg(2);
	}
	@Click
	void text3(){
		setBg(2);
	}
	
	/**
	 * Resets all three tabs to black text and a gray underline, then colors only the tab for
	 * position; a value outside 0 to 2 leaves every tab plain and the page unchanged. When
	 * setCurrentItem actually changes the page, the pager calls onPageSelected, which re-enters
	 * here with the same position and repaints the same state.
	 */
	void setBg(int position){
		text1.setTextColor(Color.BLACK);
		text2.setTextColor(Color.BLACK);
		text3.setTextColor(Color.BLACK);
		
		line_1.setBackgroundColor(getResources().getColor(R.color.bg_gray));
		line_2.setBackgroundColor(getResources().getColor(R.color.bg_gray));
		line_3.setBackgroundColor(getResources().getColor(R.color.bg_gray));
		
		if (position == 0) {
			viewpager.setCurrentItem(0);
			text1.setTextColor(getResources().getColor(R.color.d21114));
			line_1.setBackgroundColor(getResources().getColor(R.color.d21114));
		}else if (position ==1) {
			viewpager.setCurrentItem(1);
			text2.setTextColor(getResources().getColor(R.color.d21114));
			line_2.setBackgroundColor(getResources().getColor(R.color.d21114));
		}else if (position ==2) {
			viewpager.setCurrentItem(2);
			text3.setTextColor(getResources().getColor(R.color.d21114));
			line_3.setBackgroundColor(getResources().getColor(R.color.d21114));
		}
	}

	class MyPagerAdapter extends FragmentPagerAdapter {
		List<Fragment> mFragments = new ArrayList<Fragment>();

		public MyPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		/**
		 * Null fragments are skipped, so getCount equals the number of non-null fragments added,
		 * three here.
		 */
		public void add(Fragment fragment) {
			if (fragment != null) {
				mFragments.add(fragment);
			}
		}

		@Override
		public Fragment getItem(int pos) {
			return mFragments.get(pos);
		}

		@Override
		public int getCount() {
			return mFragments.size();
		}
	}


	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter admits only Constants.SetFontIntent, and the font choice comes from the
			// App setting, not from the intent's extras.
			if(intent!=null){
			
				if (App.getInstance().isSystemFont()) {
					text1.setTypeface(Typeface.DEFAULT);
					text2.setTypeface(Typeface.DEFAULT);
					text3.setTypeface(Typeface.DEFAULT);
				}
				else{
					// A new Typeface is created from the asset file on every broadcast.
					Typeface mTypeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font.ttf");
					text1.setTypeface(mTypeface);
					text2.setTypeface(mTypeface);
					text3.setTypeface(mTypeface);
				}
			}
		}
	};
	
	
	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter=new IntentFilter();
		filter.addAction(Constants.SetFontIntent);
		getActivity().registerReceiver(receiver, filter);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		App.getInstance().requestCancle(this);
		getActivity().unregisterReceiver(receiver);
	}
}
