/*
 * Shows a paged list of scene items in a pull-to-refresh list. After the views are bound, the list
 * saved in CacheData is shown first. One reused request bean, built with a page size of 10 and the
 * location held by App, then asks for the first page. Pull-down sets offset back to 0 and
 * load-more moves it on by one page. A reply with Status 1 and non-null Info either replaces the
 * list and the cache or appends to it, and ends the matching spinner. While the receiver is
 * registered, a font-change broadcast makes the list draw its rows again.
 */
package com.renberex.hnrb.fragment.move;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.move.ActivityMoveCreateScene_;
import com.renberex.hnrb.adapter.MoveSceneAdapter;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetMoveSceneList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveSceneListBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 移动看点 现场
 * 
 */
@EFragment(R.layout.fragment_move_scene)
public class FragmentMoveScene extends Fragment {
	@ViewById
	PullToRefreshLayout mPulltoRefresh;
	@ViewById
	PullableListView mListView;
	private MoveSceneAdapter mAdapter;
	DisplayImageOptions options;

	/**
	 * Index of the first item of the page being asked for; getData, the refresh listener and the
	 * response listener all share it, and the response listener tells the first page from later
	 * pages by it.
	 */
	int offset = 0;
	int number = 10;
	BeanGetMoveSceneList mRequest;
	ArrayList<GetMoveSceneListBean> mCacheData = new ArrayList<GetMoveSceneListBean>();

	@AfterViews
	void afterFindView() {
		initData();
		getData();
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		mAdapter = new MoveSceneAdapter(getActivity(), "");
		mListView.setAdapter(mAdapter);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.huike_moren)
				.showImageForEmptyUri(R.drawable.huike_moren)
				.showImageOnFail(R.drawable.huike_moren).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// A null result leaves the adapter empty until the first reply arrives; the cached list is
		// whatever the last first-page reply saved.
		mCacheData = (ArrayList<GetMoveSceneListBean>) CacheData
				.readObjectList(Constants.GetMoveSceneListData);
		if (mCacheData != null) {
			mAdapter.setList(mCacheData);
		}
		mRequest = new BeanGetMoveSceneList();
		mRequest.number = number;
		// The location is read once here, so the same lat and lng go with every page for the life
		// of this view.
		mRequest.lat = App.getInstance().lat;
		mRequest.lng = App.getInstance().lng;
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// The request bean is reused for every call, so the offset has to be copied in before each
		// send.
		mRequest.offset = offset;
		App.getInstance().requestJsonDataGet(mRequest,
				new sceneListListener(), null);
	}

	@Click
	void commit() {
		ActivityMoveCreateScene_.intent(getActivity()).start();
	}

	/**
	 * 刷新和加载的监听
	 * 
	 */
	class refreshListener implements
			PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// 下拉刷新
			offset = 0;
			getData();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// 加载更多
			if(mAdapter.getCount()%number == 0){
				offset += number;
				getData();
			}else{
				ToastUtil.showToast("已全部加载完成");
				mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);				
			}
		}
	}

	/**
	 * 网络请求listener
	 * 
	 */
	class sceneListListener implements
			Response.Listener<BaseBean<GetMoveSceneListBean>> {

		@Override
		public void onResponse(BaseBean<GetMoveSceneListBean> response) {
			if (response.Status == 1) {
				if (response.Info != null) {
					// Only the first page is written to the cache, so the next start shows the
					// newest first page.
					if(offset>0){
						mAdapter.addAll(response.Info);
					}else{
						mAdapter.setList(response.Info);
						CacheData.saveObjectList(response.Info,
								Constants.GetMoveSceneListData);
					}
					if (offset == 0) {
						mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
					} else {
						mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				}
			}
		}
	}

	/**
	 * 字体广播
	 */

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (mAdapter != null) {
					// Setting the same adapter again makes the ListView rebuild its rows, so they
					// are drawn again after the font broadcast.
					mListView.setAdapter(mAdapter);
				}
			}
		}
	};

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.SetFontIntent);
		getActivity().registerReceiver(receiver, filter);

	}

	@Override
	public void onDestroy() {
		// App.requestCancle is handed this fragment before the receiver registered in onResume is
		// removed.
		App.getInstance().requestCancle(this);
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}
}
