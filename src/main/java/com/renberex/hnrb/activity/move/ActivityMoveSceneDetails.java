/*
 * Shows one scene: a header with its details, photos and distance above a paged list of replies,
 * with pull-to-refresh, load-more, sharing, reply and delete actions. After the views are bound,
 * setup inflates the header, builds two request beans from the scene_id extra and wires the
 * adapter, then getData sends the detail and list requests together. The two Volley listeners fill
 * the header and the list. The offset field is shared state: the refresh and load-more handlers
 * and the adapter callback write it, and getData and the list listener read it to choose between
 * replacing and appending. Sharing works only after a detail response has stored bean.
 */
package com.renberex.hnrb.activity.move;

import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.bidaround.ytcore.util.YtToast;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.MoveSceneDetailsListAdapter;
import com.renberex.hnrb.adapter.MoveSceneGridViewAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetMoveSceneDetails;
import com.renberex.hnrb.requestbean.BeanGetMoveSceneDetailsList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetMoveSceneDetailsBean;
import com.renberex.hnrb.responbean.GetMoveSceneDetailsListBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.ActiveSceneDialog;
import com.renberex.hnrb.weight.dialog.ShareDataDialog;
import com.renberex.hnrb.weight.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_move_scene_details)
public class ActivityMoveSceneDetails extends FragmentActivity implements ShareDialog.ShareListener{

	/**
	 * Scene key from the launching intent; setup copies it into both request beans.
	 */
	@Extra("scene_id")
	String scene_id;
	
	@ViewById
	CustomFontTextView title,other,back,comment,share,commentNum;
	
	@ViewById
	PullableListView mListView;
	@ViewById
	PullToRefreshLayout mPulltoRefresh;
	
	//header
	ImageView img_bg;
	ImageView img_head;
	CustomFontTextView title1,address,time,distance,text_shouqi,content,text_head;
	LinearLayout layout_shouqi,layout_up;
	Button btn_shouqi;
	GridView gridview;
	ListView listview;
	
	DisplayImageOptions mOptions;
	
	//内容
	boolean isShouqi = false;
	//分页
	int offset = 0;
	/**
	 * Page size used by load-more to step offset and to judge whether the last page was full; it
	 * is not written to the list request here.
	 */
	int number = 10;
	
	MoveSceneDetailsListAdapter mAdapter;
	
	BeanGetMoveSceneDetails  mContentRequest;
	BeanGetMoveSceneDetailsList mListRequest;
	GetMoveSceneDetailsBean bean;
	
	@AfterViews
	void afterFindView(){
		title.setText("在现场");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		title.setTextColor(getResources().getColor(R.color.redtext));
		// The delete action appears whenever this extra key exists, whatever its value.
		if(getIntent().hasExtra("delect")){
			other.setVisibility(View.VISIBLE);
			other.setText("删除");
		}
		// initData must run first, because getData reads the request beans it creates.
		initData();
		getData();
	}
	
	private void initData(){
		// The header is added before the adapter is set further down, which older ListView
		// versions require.
		mListView.addHeaderView(initHeadView());
		mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_90).showImageForEmptyUri(R.drawable.pic_90)
				.showImageOnFail(R.drawable.pic_90).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
		
		mPulltoRefresh.requestLayout();
		mPulltoRefresh.setOnRefreshListener(new refreshListener());
		
		mContentRequest = new BeanGetMoveSceneDetails();
		mListRequest = new BeanGetMoveSceneDetailsList();
		
		// Location is read only here, so the detail request keeps these coordinates on every later
		// refresh.
		mContentRequest.scene_id = scene_id;
		mContentRequest.lat = App.getInstance().lat;
		mContentRequest.lng = App.getInstance().lng;
		mListRequest.scene_id = scene_id;
		
		layout_shouqi.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The flag is checked before it flips: from false, the first click hides layout_up
				// and shows the up arrow, and the second click shows it again.
				if(isShouqi){
					//展开
					btn_shouqi.setBackgroundResource(R.drawable.jiantou_down);
					layout_up.setVisibility(View.VISIBLE);
					text_shouqi.setText("收起");
				}else{
					//收起
					btn_shouqi.setBackgroundResource(R.drawable.jiantou_up);
					layout_up.setVisibility(View.GONE);
					text_shouqi.setText("展开");
				}
				isShouqi = !isShouqi;
			}
		});
		// When the adapter reports a change it reloads both the detail and the list from the first
		// page, so the list is replaced rather than a loaded page appended again.
		mAdapter = new MoveSceneDetailsListAdapter(this, scene_id, new MoveSceneDetailsListAdapter.MyUpdata() {
			@Override
			public void onUpdata() {
				offset = 0;
				getData();
			}
		});
		mListView.setAdapter(mAdapter);
	}
	
	public View initHeadView(){
		View head = LayoutInflater.from(this).inflate(R.layout.head_move_scene_details_layout, null);
		img_bg = (ImageView) head.findViewById(R.id.img_bg);
		img_head = (ImageView) head.findViewById(R.id.img_head);
		title1 = (CustomFontTextView) head.findViewById(R.id.title);
		address = (CustomFontTextView) head.findViewById(R.id.address);
		time = (CustomFontTextView) head.findViewById(R.id.time);
		distance = (CustomFontTextView) head.findViewById(R.id.distance);
		text_shouqi = (CustomFontTextView) head.findViewById(R.id.text_shouqi);
		content = (CustomFontTextView) head.findViewById(R.id.content);
		text_head = (CustomFontTextView) head.findViewById(R.id.text_head);
		layout_shouqi = (LinearLayout) head.findViewById(R.id.layout_shouqi);
		layout_up = (LinearLayout) head.findViewById(R.id.layout_up);
		btn_shouqi = (Button) head.findViewById(R.id.btn_shouqi);
		gridview = (GridView) head.findViewById(R.id.gridview);
		return head;
	}
	
	private void getData() {
		// The list bean is reused across calls, so offset has to be written before each send; the
		// detail request carries no offset and is reloaded in full each time.
		mListRequest.offset = offset;
		App.getInstance().requestJsonDataGetClass(mContentRequest, new sceneDetailsListener(), null);
		App.getInstance().requestJsonDataGet(mListRequest, new listListener(), null);
	}
	
	@Click
	void commit(){
		ActivityMoveCreateSceneReply_.intent(this).extra("scene_id", scene_id).start();
	}
	
	@Click
	void back(){
		finish();
	}
	
	@Click
	void back1(){
		finish();
	}

	@Click
	void share(){
		initShare();
	}
	
	void initShare(){
		// bean stays null until a successful detail response, so sharing before that only shows a
		// toast.
		if(bean==null){
			ToastUtil.showToast("分享失败");
		}else{
			ShareDialog dialog = new ShareDialog(this,ShareDataDialog.initShareData(this, bean.title, bean.title, bean.thumb, bean.url, null, "100"));
			dialog.setShareListener(this);
			if(!dialog.isShowing()) dialog.show();
		}
	}
	@Override
	public void setShare(String platformName) {
		// The message shows only for users who are not logged in.
		if(!App.getInstance().isLogin()){
			YtToast.showS(this, "分享成功");
		}
	}
	
	@Click
	void other(){
		// MyDelect closes this screen once the dialog reports a successful delete.
		ActiveSceneDialog dialog = new ActiveSceneDialog(this, scene_id,new MyDelect());
		dialog.show();
	}
	
	class MyDelect implements ActiveSceneDialog.DelectScene{
		@Override
		public void onSuccess() {
			finish();
		}
		
	}
	
	class sceneDetailsListener implements Response.Listener<BaseBean1<GetMoveSceneDetailsBean>>{

		@Override
		public void onResponse(BaseBean1<GetMoveSceneDetailsBean> response) {
			// Only status 1 with a body updates the header; any other response leaves the header
			// and bean as they were.
			if(response.Status==1 && response.Info!=null){
				bean = response.Info;
				// Keeps the banner at a 16:7 width-to-height ratio; on a 1080 px screen, 1080*7/16
				// in integer math gives 472.
				img_bg.getLayoutParams().height = App.getScreenWidth()*7/16;
				App.getInstance().loader.displayImage(App.getInstance().getPicPath(bean.avatar), img_head, mOptions);
				App.getInstance().loader.displayImage(App.getInstance().getPicPath(bean.thumb), img_bg, mOptions);
				title1.setText(bean.title);
				content.setText(bean.content);
				text_shouqi.setText("收起");
				time.setText(bean.created);
				address.setText(bean.address);
				// At 1 km and above the value is truncated to whole kilometres, so 2.6 shows as 2
				// km; below that it shows metres, so 0.35 shows as 350 m.
				distance.setText(bean.distance>=1?(int)(bean.distance)+" km":(int)(bean.distance*1000)+" m");
				text_head.setText(bean.username);
				btn_shouqi.setBackgroundResource(R.drawable.jiantou_down);
				// A new grid adapter per response replaces any photos from an earlier load.
				MoveSceneGridViewAdapter adapter = new MoveSceneGridViewAdapter(ActivityMoveSceneDetails.this);
				adapter.setList(bean.imgs);
				gridview.setAdapter(adapter);
			}
		}
	}
	
	class listListener implements Response.Listener<BaseBean<GetMoveSceneDetailsListBean>>{

		@Override
		public void onResponse(BaseBean<GetMoveSceneDetailsListBean> response) {
			if(response.Status==1 && response.Info!=null){
				// An offset of 0 means a first load or refresh, so the page replaces the list; a
				// positive offset appends the next page.
				if(offset>0){
					mAdapter.addAll(response.Info);
				}
				else{
					mAdapter.setList(response.Info);
				}
				if(offset==0){
					mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
				}else{
					mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
				}
			}
		}
	}
	
	//刷新
	class refreshListener implements PullToRefreshLayout.OnRefreshListener{

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// Resetting offset makes listListener replace the list instead of appending to it.
			offset = 0;
			getData();
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// A full last page suggests more data. With 20 rows, 20 % 10 == 0, so offset moves to
			// 20 and the next page is requested. With 15 rows, the list is treated as complete. An
			// empty list also passes this test.
			if(mAdapter.getCount()%number==0){
				offset+=number;
				getData();
			}else{
				ToastUtil.showToast("已全部加载完成");
				mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}	
	}
}
