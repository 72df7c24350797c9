package com.renberex.hnrb.fragment;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.adapter.NewsListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetNewsCategoryList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsListBean;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 读报: the newspaper's articles, the "newspaper" category, paged ten at a time.
 */
@EFragment(R.layout.fragment_newspaper)
public class FragmentNewsPaper extends Fragment {
	@ViewById
	PullableListView listView;
	@ViewById
	PullToRefreshLayout refreshLayout;
	ArrayList<GetNewsListBean> data = new ArrayList<>();
	NewsListAdapter adapter;
	int offset = 0;
	int number = 10;

	@AfterViews
	void afterViews() {
		refreshLayout.setOnRefreshListener(new refreshListener());
		adapter = new NewsListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new itemClick());
		getData();
	}

	void getData() {
		BeanGetNewsCategoryList bean = new BeanGetNewsCategoryList();
		bean.offset = offset;
		bean.number = number;
		bean.cat_id = "newspaper";
		App.getInstance().requestJsonDataGet(bean, new dataListener(), new errorListener());
	}

	private class dataListener implements Response.Listener<BaseBean<GetNewsListBean>> {

		@Override
		public void onResponse(BaseBean<GetNewsListBean> response) {
			if (response != null && response.Status == 1) {
				if (offset == 0) {
					data = response.Info;
				} else {
					data.addAll(response.Info);
				}
				adapter.addData(data);
			}
			if (offset == 0) {
				refreshLayout.refreshFinish(0);
			} else {
				refreshLayout.loadmoreFinish(0);
			}
		}
	}

	private class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			if (offset == 0) {
				refreshLayout.refreshFinish(1);
			} else {
				refreshLayout.loadmoreFinish(1);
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
			offset += number;
			getData();
		}
	}

	private class itemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			ActivityNewsDetails_.intent(getActivity()).extra("content_id", data.get(position).content_id).extra("imagepath", data.get(position).thumb).start();
		}
	}
}
