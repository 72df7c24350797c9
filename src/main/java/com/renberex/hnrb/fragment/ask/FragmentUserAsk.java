/*
 * Shows one of two paged lists in a pull-to-refresh list, GetUserAskList items or
 * GetUserAskResponseList items, chosen by a boolean argument and paged by offset as in
 * FragmentAsk. The first mode uses AskUserListAdapter and, after each successful load or item tap,
 * tells the hosting ActivityUserAsk's handler whether any item still has is_new set. The second
 * mode uses its own adapter and list and never touches the handler. An empty first page inflates a
 * ViewStub once, with a picture and text chosen by mode. Both modes share offset, number and the
 * error listener.
 */
package com.renberex.hnrb.fragment.ask;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityUserAsk;
import com.renberex.hnrb.activityAsk.ActivityAskInfo_;
import com.renberex.hnrb.adapter.AskUserCommetnsListAdapter;
import com.renberex.hnrb.adapter.AskUserListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetUserAskList;
import com.renberex.hnrb.requestbean.BeanGetUserResponseList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetUserAskList;
import com.renberex.hnrb.responbean.GetUserAskResponseList;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_ask)
public class FragmentUserAsk extends Fragment{
	
	public static final String ASKLISTTYPE = "asktype";
	boolean askType;
	@ViewById
	PullToRefreshLayout refreshLayout;
	@ViewById
	PullableListView listView;
	@ViewById
    FrameLayout frameLayout;

	@ViewById
    ViewStub noData;

	AskUserListAdapter adapter;
	AskUserCommetnsListAdapter responseAdapter;
	
	ArrayList<GetUserAskList> data = new ArrayList<GetUserAskList>();
	ArrayList<GetUserAskResponseList> responseData = new ArrayList<GetUserAskResponseList>();
	
	int offset = 0;
	int number = 10;
	Handler handler;
	/**
	 * Set to false once the empty-state stub has been inflated, so it is inflated at most once.
	 */
	boolean isFrist = true;
	
	@AfterViews
	void afterViews(){
		askType = getArguments().getBoolean(ASKLISTTYPE);
		
		refreshLayout.requestLayout();
		refreshLayout.setOnRefreshListener(new refreshListener());
		
		if (askType) {
			adapter = new AskUserListAdapter(getActivity());
			listView.setAdapter(adapter);
			// Only the ask mode reads the handler, and it requires the host to be ActivityUserAsk;
			// any other host throws ClassCastException here.
			handler = ((ActivityUserAsk)getActivity()).handler;
		}
		else{
			responseAdapter = new AskUserCommetnsListAdapter(getActivity());
			listView.setAdapter(responseAdapter);

		}
		
		listView.setOnItemClickListener(new itemClickListener());
		getData();
	}
	
	
	void getData(){
		// 用户提问列表
		if (askType) {
			BeanGetUserAskList bean = new BeanGetUserAskList();
			bean.number = number;
			bean.offset = offset;
			App.getInstance().requestJsonDataGet(bean, new dataListener(), new errorListener());
		}// 用户回答列表
		else{
			BeanGetUserResponseList bean = new BeanGetUserResponseList();
			bean.number = number;
			bean.offset = offset;
			App.getInstance().requestJsonDataGet(bean, new responseDataListener(), new errorListener());
		}
	}
	
	//问吧提问列表
	private class dataListener implements Response.Listener<BaseBean<GetUserAskList>>{

		@Override
		public void onResponse(BaseBean<GetUserAskList> response) {
			
			if (response == null|| response.Status != 1) {
				App.getInstance().showToast("请刷新重试");
			}
			else{
				if (offset == 0) {
					data = response.Info != null ? response.Info : new ArrayList<GetUserAskList>();
					// An empty first page shows the empty state; the empty list is still passed to
					// the adapter below.
					if(response.Info==null || response.Info.size()==0)
					{
						getNotDataView();
					}
				}else if (response.Info != null) {
					data.addAll(response.Info);
				}
				adapter.addData(data);
				// Recomputed on every successful ask response, appended pages included.
				sendHandler();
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
	
	
	//问吧回答列表
	private class responseDataListener implements Response.Listener<BaseBean<GetUserAskResponseList>>{

		@Override
		public void onResponse(BaseBean<GetUserAskResponseList> response) {
			
			if (response == null|| response.Status != 1) {
				App.getInstance().showToast("请刷新重试");
			}
			else{
				if (offset == 0) {
					responseData = response.Info != null ? response.Info : new ArrayList<GetUserAskResponseList>();
					if(response.Info==null || response.Info.size()==0)
					{
						getNotDataView();
					}
				}else if (response.Info != null) {
					responseData.addAll(response.Info);
				}
				responseAdapter.addData(responseData);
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
	
	/**
	 * Sends 101 if any loaded item has is_new == 1 and 100 otherwise, so an empty or null list
	 * sends 100. The handler is set only in ask mode, and only ask-mode paths call this.
	 */
	private void sendHandler() {
		boolean isNew = false;
		if (data != null) {
			for (GetUserAskList askList : data) {
				if (askList.is_new == 1) {
					isNew = true;
					break;
				}
			}
		}
		if (!isNew) {
			handler.sendEmptyMessage(100);
		}
		else{
			handler.sendEmptyMessage(101);
		}
	}

    private void getNotDataView(){
        if(isFrist){
            // A ViewStub can be inflated only once, which is why isFrist guards this; the views it
            // adds are then found through frameLayout and given the picture and texts for the
            // current mode.
            noData.inflate();
            ((ImageView)frameLayout.findViewById(R.id.backGround)).setImageResource(askType?R.drawable.icon_wenba_tiwen_no:R.drawable.icon_wenba_huida_no);
            ((CustomFontTextView)frameLayout.findViewById(R.id.bgTitle)).setText(askType?"暂无提问的内容":"您还没有回答任何问题");
            ((CustomFontTextView)frameLayout.findViewById(R.id.bgContent)).setText(askType?"快去问吧中写出您的疑问吧！":"快去问吧中抽取您感兴趣的问题回答吧！");
            isFrist = false;
        }
    }

	//错误返回
	private class errorListener implements Response.ErrorListener{

		@Override
		public void onErrorResponse(VolleyError error) {
			if (offset == 0) {
				refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			}else{
				refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
				// Shared by both modes; a failed load-more steps offset back, for example from 10
				// to 0.
				offset -= number;
			}

		}	
	}
	
	
	class itemClickListener implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Only ask items open a detail page, identified by ask_id; in the response mode a tap
			// does nothing.
			if (askType) {
				GetUserAskList bean = data.get(position);
				ActivityAskInfo_.intent(getActivity()).extra("ask_id",bean.ask_id).start();
				// Clears the new flag on the tapped item and puts it back at the same index, then
				// refreshes the adapter and resends the flag state, so opening the last new item
				// sends 100.
				bean.is_new = 0;
				data.remove(position);
				data.add(position, bean);
				adapter.addData(data);
				sendHandler();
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
				// Advances by one page, for example from 0 to 10; a failed page steps back.
				offset +=number;
				getData();
		}
	}

}
