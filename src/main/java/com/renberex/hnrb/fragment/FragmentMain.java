/*
 * Builds the app's bottom tab bar and starts location updates once the layout is ready. Three
 * parallel arrays (fragment class, icon, label) describe five tabs, and each label also serves as
 * its tab id. The middle tab at index 2 gets its own image-only indicator and is selected first. A
 * tab-change listener then locks the activity's drawer closed on every tab except the middle one,
 * where the drawer is unlocked.
 */
package com.renberex.hnrb.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.renberex.hnrb.App;
import com.renberex.hnrb.MainActivity;
import com.renberex.hnrb.R;
import com.renberex.hnrb.weight.TabFragmentHost;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_main)
public class FragmentMain extends Fragment {
	/**
	 * Bound from the layout before afterviews runs; setup must be called before any tab is added.
	 */
	@ViewById
	TabFragmentHost tabhost;
	// UI资源
	// 导航目录
	Class<?> fragmentArray[] = { FragmentNewsPaper_.class, FragmentZhengku_.class, FragmentNews_.class, FragmentZhengwu_.class,
			FragmentMove_.class };
	// 图片
	int mImageViewArray[] = { R.drawable.btn_read_newspaper, R.drawable.btn_zhengku, R.drawable.btn_homepager, R.drawable.btn_zhengwu,
			R.drawable.btn_move };
	// 文本
	String mTextArray[] = { "读报", "政库", "首页", "政务", "互动" };

	@AfterViews
	void afterviews() {
		tabhost.setup(getActivity(), getChildFragmentManager(), R.id.realtabcontent);
		// The icon and label arrays are indexed by the same i, so all three arrays must keep the
		// same length and order.
		for (int i = 0; i < fragmentArray.length; i++) {
			TabHost.TabSpec tabSpec = tabhost.newTabSpec(mTextArray[i]).setIndicator(getTabItemView(i));
			tabhost.setTag(mTextArray[i]);
			tabhost.addTab(tabSpec, fragmentArray[i], null);
		}
		// Selects the middle tab. The listener is attached only afterwards, so this first
		// selection does not call onTabChanged and the drawer lock is left as it was.
		tabhost.setCurrentTab(2);
		tabhost.setOnTabChangedListener(new ontabChangeListener());
		// 启动定位服务
		App.getInstance().mLocationClient.setLocOption(App.getInstance().option);
		// The location client and its option are both taken from the App singleton.
		App.getInstance().mLocationClient.start();
	}

	View getTabItemView(int index) {
		View view;
		// Index 2 matches the tab chosen by setCurrentTab(2). It uses tab_item_home with only an
		// image; every other index uses tab_item with its label and the icon placed above the
		// text.
		if (index != 2) {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item, null);
			final TextView tv = (TextView) view.findViewById(R.id.textview);
			tv.setText(mTextArray[index]);
			tv.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(mImageViewArray[index]), null, null);
		} else {
			view = LayoutInflater.from(getActivity()).inflate(R.layout.tab_item_home, null);
			ImageView iv = (ImageView) view.findViewById(R.id.imageView);
			// 初始化当前标签下的图片和背景
			iv.setImageResource(mImageViewArray[index]);
		}
		return view;
	}

	class ontabChangeListener implements TabHost.OnTabChangeListener {
		@Override
		public void onTabChanged(String tabId) {
			// tabId is the label passed to newTabSpec, so these cases must match mTextArray
			// exactly; an unknown id leaves the lock unchanged.
			switch (tabId) {
			case "读报":
				MainActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				break;
			case "政库":
				MainActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				break;
			case "首页":
				MainActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
				break;
			case "政务":
				MainActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				break;
			case "互动":
				MainActivity.drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
				break;
			default:
				break;
			}
		}
	}
}
