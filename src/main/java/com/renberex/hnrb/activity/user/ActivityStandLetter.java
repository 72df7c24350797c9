/*
 * Shows the user's in-site messages in a pull-to-refresh list, fetched in pages of number items
 * starting at offset. Pull-down resets offset to 0, and pull-up moves it on by one page before
 * calling getData. The response handler reads the same offset to decide whether to replace or
 * append the list and which indicator to finish. An empty first page, a null payload or a failed
 * status shows an empty-state view inflated from a ViewStub.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.UserStanLetterListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetUserMessage;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetUserMessage;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_stand_letter)
public class ActivityStandLetter  extends Activity {
	@ViewById CustomFontTextView title;
	@ViewById PullableListView listView;
	@ViewById PullToRefreshLayout refreshLayout;
	@ViewById ViewStub noData;
	UserStanLetterListAdapter adapter;
	ArrayList<GetUserMessage> data = new ArrayList<>();
	/**
	 * Index of the first message for the next request; it moves in steps of number.
	 */
	int offset = 0;
	int number = 10;
	/**
	 * Guards the ViewStub, which can be inflated only once, so later empty results leave the
	 * already shown empty view alone.
	 */
	boolean isFrist = true;
	
	@AfterViews
	void afterViews(){

		title.setText("站内信");
		title.setTextColor(getResources().getColor(R.color.redtext));
		refreshLayout.requestLayout();
		refreshLayout.setOnRefreshListener(new refreshListener());
		
		adapter = new UserStanLetterListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new itemClick());
		getData();
		
	}
	
	void getData(){
		BeanGetUserMessage bean = new BeanGetUserMessage();
		bean.offset = offset;
		bean.number = number;
		App.getInstance().requestJsonDataGet(bean, new dataListener(), new errorListener());
	}
	
	private void getNotDataView() {
		if(isFrist){
			noData.inflate();
			((ImageView)findViewById(R.id.backGround)).setImageResource(R.drawable.icon_user_news_no);
			((CustomFontTextView)findViewById(R.id.bgTitle)).setText("暂无任何消息");
			findViewById(R.id.bgContent).setVisibility(View.INVISIBLE);
			isFrist = false;
		}
	}
	
	@Click void back(){
		finish();
	}
	
	class refreshListener implements PullToRefreshLayout.OnRefreshListener{
		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			offset = 0;
			getData();
		}
		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// With number at 10, the first pull-up requests offset 10 and the second offset 20,
			// that is items 20 to 29.
			offset += number;
			getData();
		}
	}
	
	private class dataListener implements Response.Listener<BaseBean<GetUserMessage>>{
		@Override
		public void onResponse(BaseBean<GetUserMessage> response) {
			if(response != null && response.Status == 1){
				if (response.Info != null) {
					if(offset == 0){
						// A first page replaces the list with the response's own list, and later
						// pages are appended to it; the adapter gets the whole accumulated list,
						// not just the new page.
						data = response.Info;
						if(response.Info.size() == 0)
							getNotDataView();
					}else{
						data.addAll(response.Info);
					}
					adapter.addData(data);
				}else{
					getNotDataView();
				}
				
			}else{
				getNotDataView();
			}
			// offset still holds the value used for this request, so 0 means a refresh has
			// finished and anything else a load-more.
			if(offset == 0){
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			}else{
				refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				if(response != null && response.Status == 1){
					// A successful load-more that returns no items means the end of the messages
					// was reached.
					if(response.Info == null || response.Info.size() == 0){
						ToastUtil.showToast("数据加载完毕");
					}
				}
			}
	
		}
		
	}
	private class itemClick implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
		}
		
	}
	
	private class errorListener implements com.android.volley.Response.ErrorListener{
		@Override
		public void onErrorResponse(VolleyError error) {
			// On failure the indicator to close is chosen by offset, in the same way as on
			// success.
			if(offset == 0){
				refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			}else{
				refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
			}
			ToastUtil.showToast("加载数据出错");
		}		
	}
	
}
