/*
 * Shows a side menu of up to ten radio buttons, one per channel entry, each paired with a
 * FragmentMenuRightContent_ in the child fragment manager. afterViews gathers the injected buttons
 * and separators into arrays and draws any cached entry list at once. It then requests a fresh
 * list, and a reply with Status 1 replaces data, redraws the menu and overwrites the cache.
 * Checking a button shows its content fragment and hides all the others. The two header texts open
 * search and the question home page.
 */
package com.renberex.hnrb.fragment;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Html;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivitySearch_;
import com.renberex.hnrb.activityAsk.ActivityAskHome_;
import com.renberex.hnrb.fragment.news.FragmentMenuRightContent_;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.requestbean.BeanGetNewsSideBarData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsSideBarDataBean;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_menu)
public class FragmentMenu extends Fragment {
	@ViewById
	CustomFontTextView right_menu;
	@ViewById
	CustomFontTextView left_menu;
	@ViewById
	RadioButton rb0, rb1, rb2, rb3, rb4, rb5, rb6, rb7, rb8, rb9;
	@ViewById
	View line0, line1, line2, line3, line4, line5, line6, line7, line8;
	@ViewById
	RadioGroup radioGroup;
	@ViewById
	TabHost tabhost;
	/**
	 * Set in onCreate, which runs before the view callbacks, so setViewData and madeFragment can
	 * rely on it.
	 */
	FragmentManager fm;// 用于切换Fragment

	int mImageViewArray[] = { R.drawable.btn_read_newspaper, R.drawable.btn_zhengku, R.drawable.btn_homepager, R.drawable.btn_zhengwu,
			R.drawable.btn_move };
	ArrayList<String> mTextArray = new ArrayList<>();
	/**
	 * rb and line are filled in afterViews; fmr holds the content fragment for each data position.
	 * The arrays hold ten, nine and ten slots, which bounds how many entries can be drawn.
	 */
	RadioButton rb[] = new RadioButton[10];
	View line[] = new View[9];
	FragmentMenuRightContent_ fmr[] = new FragmentMenuRightContent_[10];

	FragmentMenuRightContent_ fmrc0, fmrc1, fmrc2, fmrc3, fmrc4, fmrc5;
	ArrayList<GetNewsSideBarDataBean> data = new ArrayList<>();

	@Click
	void right_menu() {
		ActivitySearch_.intent(getActivity()).start();
	}

	@Click
	void left_menu() {
		ActivityAskHome_.intent(getActivity()).start();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fm = getChildFragmentManager();
		// 恢复已保存的Fragment
		if (savedInstanceState != null && data != null && data.size() > 0) {
			FragmentTransaction ft = fm.beginTransaction();
			// Each saved content fragment is looked up by its entry name, the tag it was added
			// under in setViewData.
			for (int i = 0; i < data.size(); i++) {
				fmr[i] = (FragmentMenuRightContent_) fm.findFragmentByTag(data.get(i).name);
				if (i == 1) {
					// Shown and hidden in one transaction, committed below.
					ft.show(fmr[i]);
				} else {
					ft.hide(fmr[i]);
				}
			}
			ft.commit();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// 设置字体
		Typeface tf = App.getInstance().mFont;
		right_menu.setTypeface(tf);
		left_menu.setTypeface(tf);
		// Depends on afterViews having filled rb; that happens in onViewCreated, before onResume.
		for (RadioButton rButton : rb) {
			rButton.setTypeface(tf);
		}
	}

	@AfterViews
	void afterViews() {
		rb[0] = rb0;
		rb[1] = rb1;
		rb[2] = rb2;
		rb[3] = rb3;
		rb[4] = rb4;
		rb[5] = rb5;
		rb[6] = rb6;
		rb[7] = rb7;
		rb[8] = rb8;
		rb[9] = rb9;
		line[0] = line0;
		line[1] = line1;
		line[2] = line2;
		line[3] = line3;
		line[4] = line4;
		line[5] = line5;
		line[6] = line6;
		line[7] = line7;
		line[8] = line8;
		radioGroup.setOnCheckedChangeListener(new radioGroupCheckListenner());
		// 读取缓存
		data = (ArrayList<GetNewsSideBarDataBean>) CacheData.readObjectList(Constants.GetMenuData);
		// A missing cache returns null and leaves the menu empty until the network reply arrives.
		if (data != null) {
			// 设置数据
			setViewData();
		}
		// Requested even when the cache was drawn, so the cached menu is later replaced by the
		// server's list.
		getData();
	}

	void getData() {
		// 获取新闻侧边栏请求类
		BeanGetNewsSideBarData bean = new BeanGetNewsSideBarData();
		App.getInstance().requestJsonDataGet(bean, new listener(), null);
	}

	/**
	 * @Description:设置数据
	 */
	void setViewData() {
		// Runs for both cached and fresh data; the set from an earlier call, or the one restored
		// with a recreated fragment (same tags), is removed first.
		for (int i = 0; i < data.size(); i++) {
			// If the slot is empty, for example after recreation, the old fragment is found by its
			// tag so it is removed rather than duplicated.
			if (fmr[i] == null) fmr[i] = (FragmentMenuRightContent_) fm.findFragmentByTag(data.get(i).name);
			if (fmr[i] != null) fm.beginTransaction().remove(fmr[i]).commitAllowingStateLoss();
			// create FragmentMenuRightContent
			fmr[i] = new FragmentMenuRightContent_();
			fmr[i].setArguments(initBundle(i));
			// 设置rb的内容
			rb[i].setVisibility(View.VISIBLE);
			// Button size follows the screen width: with a width of 1080, 1080*3/16 = 202 px wide
			// and 202*5/4 = 252 px tall.
			rb[i].getLayoutParams().width = App.getScreenWidth() * 3 / 16;
			rb[i].getLayoutParams().height = rb[i].getLayoutParams().width * 5 / 4;
			// A separator is placed between neighbours only, so n entries show n-1 lines.
			if (i < data.size() - 1) {
				line[i].setVisibility(View.VISIBLE);
			}
			// The last entry is always drawn as the add-channel button, with an icon and only its
			// name.
			if (i == data.size() - 1) {
				// 最后一个为 添加频道
				Drawable drawable = getResources().getDrawable(R.drawable.left_dingyue);
				// The bounds shift the icon down by half its height while keeping its full height,
				// from h/2 to 3h/2.
				drawable.setBounds(0, 0 + drawable.getMinimumHeight() / 2, drawable.getMinimumWidth(),
						drawable.getMinimumHeight() * 3 / 2);
				rb[i].setCompoundDrawables(null, drawable, null, null);
				rb[i].setText(Html.fromHtml(getHtmlString(null, data.get(i).name)));
			} else {// 其他固定格式
				rb[i].setText(Html.fromHtml(getHtmlString(data.get(i).short_name, data.get(i).name)));
			}
			// add到栈中
			fm.beginTransaction().add(android.R.id.tabcontent, fmr[i], data.get(i).name).commitAllowingStateLoss();
		}
		// Checking rb0 fires the listener only if it was not already checked, so madeFragment(0)
		// is also called directly to make sure the first page is shown.
		rb0.setChecked(true);
		madeFragment(0);
	}

	/**
	 * Shows the fragment at position and hides every other one, each in its own transaction; a
	 * position at or past data.size() hides them all.
	 */
	void madeFragment(int position) {
		// 把该position以外的全部隐藏
		for (int i = 0; i < data.size(); i++) {
			if (i == position) {
				fm.beginTransaction().show(fmr[i]).commitAllowingStateLoss();
			} else {
				fm.beginTransaction().hide(fmr[i]).commitAllowingStateLoss();
			}
		}
	}

	/**
	 * @Description:初始化FragmentMenuRightContent的Argument
	 * @param position
	 * @return
	 */
	Bundle initBundle(int position) {
		// FragmentMenuRightContent_ reads its entry back from the "key" argument.
		Bundle bundle = new Bundle();
		bundle.putSerializable("key", data.get(position));
		return bundle;
	}

	/**
	 * 设置目录的Html类型字符串
	 * 
	 * @param shortName
	 * @param name
	 * @return
	 */
	private String getHtmlString(String shortName, String name) {
		// Example: ("A", "B") gives "<big><big>A</big></big><br><small>B</small></br>"; with a
		// null short name only the small name is returned, as for the last entry.
		if (shortName != null) {
			return "<big><big>" + shortName + "</big></big>" + "<br>" + "<small>" + name + "</small></br>";
		} else {
			return "<small>" + name + "</small>";
		}
	}

	class radioGroupCheckListenner implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Maps each button id to its data position from 0 to 9; other ids are ignored.
			switch (checkedId) {
			case R.id.rb0:
				madeFragment(0);
				break;
			case R.id.rb1:
				madeFragment(1);
				break;
			case R.id.rb2:
				madeFragment(2);
				break;
			case R.id.rb3:
				madeFragment(3);
				break;
			case R.id.rb4:
				madeFragment(4);
				break;
			case R.id.rb5:
				madeFragment(5);
				break;
			case R.id.rb6:
				madeFragment(6);
				break;
			case R.id.rb7:
				madeFragment(7);
				break;
			case R.id.rb8:
				madeFragment(8);
				break;
			case R.id.rb9:
				madeFragment(9);
				break;
			default:
				break;
			}
		}
	}

	class listener implements Response.Listener<BaseBean<GetNewsSideBarDataBean>> {

		@Override
		public void onResponse(BaseBean<GetNewsSideBarDataBean> response) {
			// A reply that comes after the fragment has left its activity is dropped.
			if (response != null && isAdded()) {
				// Any status other than 1 is ignored, so the menu drawn from the cache stays in
				// place.
				if (response.Status == 1) {
					data = response.Info;
					// 设置数据
					setViewData();
					// 保存列表数据
					CacheData.saveObjectList(data, Constants.GetMenuData);
				}
			}
		}
	}
}
