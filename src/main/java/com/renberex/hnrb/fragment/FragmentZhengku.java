/*
 * Shows a paged list under a fixed title inside a pull-to-refresh layout. After views bind,
 * initData sets up the header, the adapter and the cached first page, then getData requests the
 * page at offset. A refresh resets offset to 0 and replaces both the list and the cache; load-more
 * moves offset ahead by number and appends the page; an error undoes that move. offset is shared
 * between the request and its callbacks. The font receiver is registered in onResume and
 * unregistered in onDestroy.
 */
package com.renberex.hnrb.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.ZhengkuAdapter;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetResumeList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetResumeListBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zhengku)
public class FragmentZhengku extends Fragment {

	@ViewById
	FrameLayout top;

	@ViewById
	CustomFontTextView title, back;

	@ViewById
	PullableListView mListView;

	@ViewById
	PullToRefreshLayout mPulltoRefresh;

	private ZhengkuAdapter mAdapter;

	BeanGetResumeList mRequest;

	List<GetResumeListBean> mCacheData = new ArrayList<GetResumeListBean>();
	
	/**
	 * offset is the item index of the page being requested, and number is the page size.
	 */
	int offset = 0;
	int number = 10;

	@SuppressLint("InflateParams")
	@AfterViews
	void afterFindView() {
		initData();
		getData();
	}

	private void initData() {
		back.setVisibility(View.GONE);
		title.setText("政库");
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		mAdapter = new ZhengkuAdapter(getActivity());
		// The gray header is added before setAdapter, which older Android versions require.
		View headGray = LayoutInflater.from(getActivity()).inflate(R.layout.view_hight_10dp_gray, null, false);
		mListView.addHeaderView(headGray);
		mListView.setAdapter(mAdapter);
		
		// The cached first page shows until the reply arrives; a null cache leaves the adapter
		// empty.
		mCacheData = (ArrayList<GetResumeListBean>) CacheData.readObjectList(Constants.GetResumeListData); 
		
		if(mCacheData!=null){
			mAdapter.setList(mCacheData);
		}
		
		mRequest = new BeanGetResumeList();
		mRequest.number = number;
		mRequest.offset = offset;
	}

	private void getData() {
		// The request object is reused, so the current offset is copied into it before each send.
		mRequest.offset = offset;
		App.getInstance().requestJsonDataGet(mRequest, new resumeListener(), new errorListener());
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Offset 0 means a refresh failed, otherwise a load-more failed and its page is asked
			// again next time; 1 signals failure to the layout.
			if (offset == 0) {
				mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
			} else {
				offset -= number;
				mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
			}
		}
	}

	class resumeListener implements Response.Listener<BaseBean<GetResumeListBean>> {

		@Override
		public void onResponse(BaseBean<GetResumeListBean> response) {
			// Replies with a Status other than 1, or with null Info, end as a failed request.
			if (response.Status == 1) {
				if (response.Info != null) {
					// A positive offset appends a later page; offset 0 replaces the list, and only
					// that first page is cached.
					if (offset > 0) {
						mAdapter.addAll(response.Info);
					} else {
						mAdapter.setList(response.Info);
						CacheData.saveObjectList(response.Info, Constants.GetResumeListData);
					}

					if (offset == 0) {
						mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
					} else {
						mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
					}
				} else {
					new errorListener().onErrorResponse(null);
				}
			} else {
				new errorListener().onErrorResponse(null);
			}
		}

	}

	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			offset = 0;
			getData();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// A count that divides evenly by number suggests more pages: 30 items request offset +
			// 10, while 25 items show the all-loaded toast and end the load.
			if (mAdapter.getCount() % number == 0) {
				offset += number;
				getData();
			} else {
				ToastUtil.showToast("已全部加载完成");
				mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}

	}

	@Override
	public void onResume() {
		super.onResume();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.SetFontIntent);
		getActivity().registerReceiver(receiver, filter);
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				if (mAdapter != null) {
					// Setting the same adapter again makes the list rebuild its rows after a font
					// change.
					mListView.setAdapter(mAdapter);
				}
				if (App.getInstance().isSystemFont()) {
					title.setTypeface(Typeface.DEFAULT);
				} else {
					// The bundled font is loaded from assets again on each broadcast.
					Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font.ttf");
					title.setTypeface(font);
				}
			}
		}
	};

	@Override
	public void onDestroy() {
		App.getInstance().requestCancle(this);
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

}
