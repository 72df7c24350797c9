/*
 * Shows one question as a list header above its answers, which load in pages of number (10) items.
 * The question comes from the "info" extra, or is fetched by ask_id when only the id was passed;
 * the header and adapter are attached to the list only once the question is available. The answers
 * are fetched at the same time. offset is shared state: pull-to-refresh resets it to 0, and
 * load-more adds number to it. The same value decides whether a response replaces or extends the
 * list and which refresh indicator is finished. On an error or an empty result, a placeholder view
 * is inflated from a ViewStub, at most once.
 */
package com.renberex.hnrb.activityAsk;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.AskCommentsListAdapter;
import com.renberex.hnrb.adapter.AskGridViewAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetAskInfo;
import com.renberex.hnrb.requestbean.BeanGetAskResponseList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetAskRecommendList;
import com.renberex.hnrb.responbean.GetAskResponseList;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.tools.DisplayUtil;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.NoScrollGridView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_ask_info)
public class ActivityAskInfo extends Activity {
	@ViewById
	CustomFontTextView title;
	@ViewById
	PullableListView listView;
	@ViewById
	PullToRefreshLayout refreshLayout;
	AskCommentsListAdapter adapter;

	@Extra("ask_id")
	String ask_id;
	@Extra("info")
	GetAskRecommendList info;

	@ViewById
	ViewStub noData;

	private CircularImage img_head;
	private CustomFontTextView name, time, details, comment_num, response;
	private ImageView img_big;
	private NoScrollGridView gridview;
	AskGridViewAdapter mGridViewAdapter;
	ArrayList<GetAskResponseList> data = new ArrayList<GetAskResponseList>();
	/**
	 * Index of the first answer to request; after two load-mores it is 20, asking for answers 21
	 * to 30.
	 */
	int offset = 0;
	int number = 10;

	boolean isFrist = true;

	@AfterViews
	void afterViews() {
		title.setText("问题详情");
		title.setTextColor(getResources().getColor(R.color.redtext));
		title.setTextSize(16);
		refreshLayout.requestLayout();
		refreshLayout.setOnRefreshListener(new refreshListener());
		// A passed question wins, and its ask_id replaces any ask_id extra.
		if (info != null) {
			ask_id = info.ask_id;
			adapter = new AskCommentsListAdapter(this, ask_id);
			// The header is added before setAdapter, the order ListView required on older Android
			// versions; infoListener keeps the same order.
			listView.addHeaderView(getHeadView());
			listView.setAdapter(adapter);
		} else {
			adapter = new AskCommentsListAdapter(this, ask_id);
			// The adapter is not attached yet; infoListener attaches it together with the header
			// once the question arrives.
			getAskInfo();
		}
		// Runs in parallel with getAskInfo, so answers may load into the adapter before it is
		// attached to the list.
		getData();
	}

	View getHeadView() {
		View view = LayoutInflater.from(this).inflate(
				R.layout.layout_ask_list_item, null);
		img_head = (CircularImage) view.findViewById(R.id.imageView);
		name = (CustomFontTextView) view.findViewById(R.id.name);
		time = (CustomFontTextView) view.findViewById(R.id.time);
		details = (CustomFontTextView) view.findViewById(R.id.content);
		comment_num = (CustomFontTextView) view.findViewById(R.id.comment_num);
		response = (CustomFontTextView) view.findViewById(R.id.response);
		response.setVisibility(View.GONE);
		img_big = (ImageView) view.findViewById(R.id.img_big);
		gridview = (NoScrollGridView) view.findViewById(R.id.gridview);
		details.setMaxLines(10);
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) img_head.getLayoutParams();
		// Square avatar at 13% of screen width, e.g. 1080 px wide gives 140 px.
		lp.width = (int) (App.getScreenWidth() * 0.13);
		lp.height = lp.width;

		lp = (LinearLayout.LayoutParams) img_big.getLayoutParams();
		// The single large image is a square as wide as the screen minus 20 dp of margin.
		lp.width = (App.getScreenWidth() - DisplayUtil.dp2px(this, 20));
		lp.height = lp.width;

		App.getInstance().loader.displayImage(info.avatar, img_head,
				DIOUtil.options(R.drawable.pic_30));
		name.setText(info.username);
		time.setText(info.created);
		details.setText(info.content);
		comment_num.setText(info.number + "人已回答");
		// Exactly one image is shown large; any other count, including zero, goes to the grid
		// instead.
		if (info.imgs.size() == 1) {
			gridview.setVisibility(View.GONE);
			img_big.setVisibility(View.VISIBLE);
			App.getInstance().loader.displayImage(info.imgs.get(0), img_big,
					DIOUtil.options(R.drawable.xinwen_v_moren));
		} else {
			gridview.setVisibility(View.VISIBLE);
			img_big.setVisibility(View.GONE);
			mGridViewAdapter = new AskGridViewAdapter();
			gridview.setAdapter(mGridViewAdapter);
			mGridViewAdapter.addAll(info.imgs);
		}

		return view;
	}

	void getAskInfo() {
		BeanGetAskInfo bean = new BeanGetAskInfo();
		bean.ask_id = ask_id;
		App.getInstance().requestJsonDataGetClass(bean, new infoListener(),
				new errorListener());
	}

	void getData() {
		BeanGetAskResponseList bean = new BeanGetAskResponseList();
		bean.ask_id = ask_id;
		bean.number = number;
		bean.offset = offset;
		App.getInstance().requestJsonDataGet(bean, new dataListener(),
				new errorListener());
	}

	@Click
	void askQuestion() {
		ActivityAskWriteComment_.intent(this).extra("ask_id", ask_id).start();
	}

	@Click
	void back() {
		finish();
	}

	private class dataListener implements
			Response.Listener<BaseBean<GetAskResponseList>> {

		@Override
		public void onResponse(BaseBean<GetAskResponseList> response) {
			if (response != null && response.Status == 1) {
				// A first page replaces the list and later pages are appended, so refresh and
				// load-more both go through this one branch.
				if (offset == 0) {
					data = response.Info;
				} else {
					data.addAll(response.Info);
				}
				// Passes the whole list that has built up so far, not only the new page; with no
				// answers at all the empty view shows.
				adapter.addData(data);
				if (data.size() == 0) {
					getNotDataView();
				}
			} else {
				getNotDataView();
			}
			// offset tells which gesture started the request, so the matching spinner is stopped.
			if (offset == 0) {
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			} else {
				refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}
	}

	private class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			getNotDataView();
			// Errors show the empty placeholder even when earlier pages are already listed.
			if (offset == 0) {
				refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			} else {
				refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
			}
		}
	}

	private class infoListener implements
			Response.Listener<BaseBean1<GetAskRecommendList>> {

		@Override
		public void onResponse(BaseBean1<GetAskRecommendList> response) {
			if (response != null && response.Status == 1) {
				info = response.Info;
				listView.addHeaderView(getHeadView());
				listView.setAdapter(adapter);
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

	private void getNotDataView() {
		// A ViewStub can be inflated only once, so this flag keeps repeated errors or empty pages
		// from inflating it again.
		if (isFrist) {
			noData.inflate();
			((ImageView) findViewById(R.id.backGround))
					.setImageResource(R.drawable.icon_wenba_none);
			((CustomFontTextView) findViewById(R.id.bgTitle)).setText("还没有人回答");
			((CustomFontTextView) findViewById(R.id.bgContent)).setText("快来抢沙发吧~");
			isFrist = false;
		}
	}

}
