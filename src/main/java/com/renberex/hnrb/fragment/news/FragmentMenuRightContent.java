/*
 * Shows the child categories of one sidebar entry, passed in the arguments under "key", in a grid.
 * Tapping one opens ActivityNewsList or, for an "offical" list type,
 * ActivityZhengwuOrganizatyWelcome, with its cat_id. An entry whose name contains "订阅" and has no
 * children gets a placeholder inflated from a ViewStub instead. For such entries onResume
 * registers a broadcast receiver and, when the user is logged in, fetches the sidebar again and
 * swaps in the fresh matching entry. onPause cancels requests and unregisters under the same name
 * test.
 */
package com.renberex.hnrb.fragment.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivityNewsList_;
import com.renberex.hnrb.activity.zhengwu.ActivityZhengwuOrganizatyWelcome_;
import com.renberex.hnrb.adapter.MenuRightGridViewAdapter;
import com.renberex.hnrb.requestbean.BeanGetNewsSideBarData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsSideBarDataBean;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_menu_right_content)
public class FragmentMenuRightContent extends Fragment {

	@ViewById
	GridView gridView;

	@ViewById
	View layout;

	@ViewById
	ViewStub hint;

	MenuRightGridViewAdapter adapter;
	GetNewsSideBarDataBean bean;
	String name;
	/**
	 * Stays true until the ViewStub is inflated, since a ViewStub can be inflated only once.
	 */
	boolean isFrist = true;

	@AfterViews
	void afterViews() {
		adapter = new MenuRightGridViewAdapter(getActivity());
		gridView.setAdapter(adapter);

		// A missing Bundle or a null bean makes getArguments() or bean.name throw; the exception
		// is swallowed, leaving the grid empty.
		try {
			bean = (GetNewsSideBarDataBean) getArguments().getSerializable("key");
			initData();
		} catch (Exception e) {
			// do nothing.
		}
	}

	void initData() {
		if (bean.name.contains("订阅") && (bean.children == null || bean.children.size() == 0)) {
			getNotDataView();
		} else {
			gridView.setOnItemClickListener(new gridViewListenner());
			hint.setVisibility(View.GONE);
			adapter.addData(bean.children);
		}
	}

	void getData() {

		BeanGetNewsSideBarData bean = new BeanGetNewsSideBarData();
		App.getInstance().requestJsonDataGet(bean, new listener(), null);
	}

	private void getNotDataView() {
		if (isFrist) {
			hint.inflate();
			((ImageView) layout.findViewById(R.id.backGround)).setImageResource(R.drawable.dingyue_none);
			((CustomFontTextView) layout.findViewById(R.id.bgTitle)).setText("暂无订阅内容");
			((CustomFontTextView) layout.findViewById(R.id.bgContent)).setText("赶快添加吧");
			isFrist = false;
		}
		// After inflation, setVisibility on the ViewStub is applied to the inflated layout.
		hint.setVisibility(View.VISIBLE);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				getData();
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		// The receiver is registered only for a subscription entry, and onPause applies the same
		// test before unregistering.
		if (bean != null && bean.name.contains("订阅")) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Constants.SetDingyueIntent);
			getActivity().registerReceiver(receiver, filter);
			// Logged-out users see the placeholder without any request being sent.
			if (!App.getInstance().isLogin()) {
				getNotDataView();
			} else {
				BeanGetNewsSideBarData bean = new BeanGetNewsSideBarData();
				App.getInstance().requestJsonDataGet(bean, new dingyueListener(), null);
			}
		}

	}

	class gridViewListenner implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapter, View view, int position, long id) {
			// A null list_type, or any value but "offical", opens the news list.
			if (bean.children.get(position).list_type != null &&
					bean.children.get(position).list_type.equals("offical")) {
				ActivityZhengwuOrganizatyWelcome_.intent(getActivity()).extra("cat_id", bean.children.get(position).cat_id).start();
			} else {
				ActivityNewsList_.intent(getActivity()).extra("cat_id", bean.children.get(position).cat_id).start();
			}
		}

	}

	/**
	 * The empty handler makes the layout view clickable, so taps on it are consumed and do
	 * nothing.
	 */
	@Click
	void layout() {
	}

	class listener implements Response.Listener<BaseBean<GetNewsSideBarDataBean>> {

		@Override
		public void onResponse(BaseBean<GetNewsSideBarDataBean> response) {
			if (response != null && response.Status == 1) {
				// The last element of Info is taken as the entry; an empty Info makes the index -1
				// and throws IndexOutOfBoundsException.
				ArrayList<GetNewsSideBarDataBean.children> mList = response.Info.get(response.Info.size() - 1).children;
				bean = response.Info.get(response.Info.size() - 1);
				if (mList == null || mList.size() == 0) {
					getNotDataView();
				} else {
					// Before the stub is inflated there is no placeholder to hide.
					if(!isFrist){
						hint.setVisibility(View.GONE);	
					}
					adapter.addData(mList);
				}
			}
		}

	}

	class dingyueListener implements Response.Listener<BaseBean<GetNewsSideBarDataBean>> {

		@Override
		public void onResponse(BaseBean<GetNewsSideBarDataBean> response) {
			if (response != null && response.Status == 1) {
				for (GetNewsSideBarDataBean sidebar : response.Info) {
					// This only runs while the current entry is a subscription one. If several
					// returned entries match, each one calls initData and the last stays in bean.
					if (sidebar.name.contains("订阅") && bean.name.contains("订阅")) {
						bean = sidebar;
						initData();
					}
				}
			}
		}

	}

	
	@Override
	public void onPause() {
		App.getInstance().requestCancle(this);
		if (bean != null && bean.name.contains("订阅")) {
			getActivity().unregisterReceiver(receiver);
		}
		super.onPause();
	}
}
