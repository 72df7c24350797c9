/*
 * Shows a paged list of ask entries in a pull-to-refresh list, fetching from the recommended or
 * the latest list request depending on a boolean argument. getData sends a request for the current
 * offset and page size. The response and error listeners merge results into data, end the refresh
 * or load-more animation and, on a failed load-more, roll offset back. Pulling down resets offset
 * to 0 and pulling up advances it, so offset decides both which page is requested and whether
 * results replace or extend the list.
 */
package com.renberex.hnrb.fragment.ask;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activityAsk.ActivityAskInfo_;
import com.renberex.hnrb.adapter.AskListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetAskLatestList;
import com.renberex.hnrb.requestbean.BeanGetAskRecommendList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetAskRecommendList;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_ask)
public class FragmentAsk extends Fragment{
	
	public static final String ASKLISTTYPE = "asktype";
	boolean askType;
	@ViewById
	PullToRefreshLayout refreshLayout;
	@ViewById
	PullableListView listView;
	
	AskListAdapter adapter;
	
	ArrayList<GetAskRecommendList> data = new ArrayList<GetAskRecommendList>();
	
	
	int offset = 0;
	int number = 10;
	
	@AfterViews
	void afterViews(){
		// Arguments must be set, or getArguments() returns null and this throws; a missing key
		// reads as false, which selects the latest list.
		askType = getArguments().getBoolean(ASKLISTTYPE);
		
		refreshLayout.requestLayout();
		refreshLayout.setOnRefreshListener(new refreshListener());
		
		adapter = new AskListAdapter(getActivity());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new itemClickListener());
		getData();
	}
	
	
	void getData(){
		// 推荐问吧列表
		if (askType) {
			BeanGetAskRecommendList bean = new BeanGetAskRecommendList();
			bean.number = number;
			bean.offset = offset;
			App.getInstance().requestJsonDataGet(bean, new dataListener(), new errorListener());
		}// 最新问吧列表
		else{
			BeanGetAskLatestList bean = new BeanGetAskLatestList();
			bean.number = number;
			bean.offset = offset;
			App.getInstance().requestJsonDataGet(bean, new dataListener(), new errorListener());
		}
	}
	
	//数据返回
	private class dataListener implements Response.Listener<BaseBean<GetAskRecommendList>>{

		@Override
		public void onResponse(BaseBean<GetAskRecommendList> response) {
			
			// A null body or any Status other than 1 counts as failure: data is left unchanged,
			// yet the animation below still ends with SUCCEED.
			if (response == null|| response.Status != 1) {
				App.getInstance().showToast("请刷新重试");
			}
			else{
				if (offset == 0) {
					// A first page replaces the list, and a null Info becomes an empty list, so a
					// refresh with no results clears it.
					data = response.Info != null ? response.Info : new ArrayList<GetAskRecommendList>();
				}else if (response.Info != null) {
					data.addAll(response.Info);
				}
				adapter.addData(data);
			}
			
			
			if (offset == 0) {
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}else{
				refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				// A failed page is asked for again by the next load-more.
				if (response == null|| response.Status != 1) {
					offset -= number;
				}
			}
		}
	}
	
	//错误返回
	private class errorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			// A failed refresh keeps offset at 0; a failed load-more steps back, for example from
			// 20 to 10, so the next pull-up asks for 20 again.
			if (offset == 0) {
				refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			}else{
				refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
				offset -= number;
			}

		}	
	}
	
	// 刷新，加载更多
	class refreshListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				offset = 0;
				getData();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// Moves to the next page, for example from 10 to 20, before fetching; a failed page
				// steps back.
				offset +=number;
				getData();
		}
	}

	class itemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The position is used as an index into data, the same list last passed to the
			// adapter.
			ActivityAskInfo_.intent(getActivity()).extra("info", data.get(position)).start();
		}

	}

}
