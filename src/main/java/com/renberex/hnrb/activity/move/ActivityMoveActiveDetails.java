/*
 * Shows one activity's details, fetched by activity_id, and lets the user sign up for it. After
 * the views are bound, afterFindView builds the request and calls getData. activeListListener
 * fills the views and stores the result in mResult. From the joined flags and the activity type it
 * also decides whether the commit button gets a click listener. A commit tap is checked in onClick
 * and sent by commit, and on success listener switches the screen to the joined state.
 */
package com.renberex.hnrb.activity.move;

import android.graphics.Bitmap;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivityNewsComments_;
import com.renberex.hnrb.base.MinKikatFragmentActivity;
import com.renberex.hnrb.requestbean.BeanGetMoveActiveDetails;
import com.renberex.hnrb.requestbean.BeanSetMoveActiveAdd;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetMoveActiveDetailsBean;
import com.renberex.hnrb.tools.RegexUtil;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.weight.dialog.ShareDataDialog;
import com.renberex.hnrb.weight.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 活动详情
 *
 */
@EActivity(R.layout.activity_move_active_details)
public class ActivityMoveActiveDetails extends MinKikatFragmentActivity implements View.OnClickListener {
	/**
	 * Server id of the activity; it is copied into both the details request and the sign-up
	 * request.
	 */
	@Extra("activity_id")
	String activity_id;

	BeanGetMoveActiveDetails mRequest;
	/**
	 * Stays null until a response with Status 1 and a non-null Info arrives.
	 */
	GetMoveActiveDetailsBean mResult;
	DisplayImageOptions options;
	@ViewById
	Button commit;
	@ViewById
	CustomFontTextView time, number,time_begin, time_end,num_people, commentNum,
			tilte, comment, share, back;
	@ViewById
	ClearEditText phone,name;
	@ViewById
	ImageView img;
	@ViewById
	CustomFontTextView content;
	@ViewById
	LinearLayout layout_info ;
	/**
	 * When the caller passes true, the screen shows the joined state whatever the server's
	 * is_joined says.
	 */
	@Extra("where")
	boolean where = false;//是否参与
	/**
	 * Copy of where, taken in afterFindView and read when the details arrive.
	 */
	public boolean isCanyu = false;
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Runs only from KitKat on and only when focus is gained: the top bar gets the status bar
		// height plus 15 px above and 20 px below.
		if (hasFocus && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			View v = findViewById(R.id.top);
			v.setPadding(0, App.getInstance().StatusHeight + 15, 0, 20);
			v.invalidate();
		}
	}

	@AfterViews
	public void afterFindView() {
		isCanyu = where;

		back.setOnClickListener(this);
		comment.setOnClickListener(this);
		share.setOnClickListener(this);
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.huodong_moren)
				.showImageForEmptyUri(R.drawable.huodong_moren)
				.showImageOnFail(R.drawable.huodong_moren).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		mRequest = new BeanGetMoveActiveDetails();
		mRequest.activity_id=activity_id;
		// The image is the screen width minus 20 and half as tall; for example, a 1080-wide screen
		// gives 1060 by 530.
		img.getLayoutParams().width = App.getScreenWidth() - 20;
		img.getLayoutParams().height = img.getLayoutParams().width / 2;
		if (isMiUIV6()) {
			setStatusBarTextColor(this, 1);
		}
		// mRequest must hold activity_id before getData, which sends it as it is.
		getData();
	}
	public void getData(){
		App.getInstance().requestJsonDataGetClass(mRequest,new activeListListener(), null);
	}
    //提交
	public  void commit(){
		Map<String, String> params = new HashMap<String, String>();
		// Phone and name travel as POST parameters, while activity_id is set on the request bean.
		params.put("mobile", phone.getText().toString());
		params.put("username", name.getText().toString());
		BeanSetMoveActiveAdd bean = new BeanSetMoveActiveAdd();
		bean.activity_id=activity_id;
		App.getInstance().requestJsonDataPost(params, bean, new listener(), null);

	}
	class activeListListener implements Response.Listener<BaseBean1<GetMoveActiveDetailsBean>> {
		@Override
		public void onResponse(BaseBean1<GetMoveActiveDetailsBean> response) {
			// Only Status 1 with a non-null Info updates the screen; any other response leaves the
			// views and mResult as they were.
			if (response.Status == 1) {
				if (response.Info != null) {
					mResult = response.Info;
					App.getInstance().loader.displayImage(App.getPicPath(mResult.thumb), img, options);
					tilte.setText(mResult.title);
					time.setText(mResult.created);
					content.setText(Html.fromHtml(mResult.brief));
					time_begin.setText("开始时间："+mResult.start_time);
					time_end.setText("截止时间："+mResult.end_time);
					num_people.setText("报名人数:"+mResult.joined+"人");
					number.setText("剩余名额:"+mResult.remained+"人");
					commentNum.setText(mResult.comment+"");
					// An allow_comment of 0 hides both the comment entry and its count.
					if(mResult.allow_comment==0){
						comment.setVisibility(View.GONE);
						commentNum.setVisibility(View.GONE);
					}
					// Joined, either by the extra or by the server, hides the sign-up form and
					// shows the joined background; the button gets no click listener in this case.
					if(isCanyu==true||mResult.is_joined==1){
						layout_info.setVisibility(View.GONE);
						commit.setBackgroundResource(R.drawable.activity_04);
					}else{
						// Of the three types checked, only proceeding makes the button clickable.
						// over and coming just change the background, and any other type leaves it
						// as laid out.
						if(mResult.type.equals("over")){
							commit.setBackgroundResource(R.drawable.activity_02);
						}else if(mResult.type.equals("proceeding")){
							commit.setBackgroundResource(R.drawable.select_red_commite);
							commit.setOnClickListener(ActivityMoveActiveDetails.this);
						}else if(mResult.type.equals("coming")){
							commit.setBackgroundResource(R.drawable.activity_03);
						}
					}
				}
			}

		}
	}
	class listener implements Response.Listener<BaseBean<String>> {
		@Override
		public void onResponse(BaseBean<String> response) {
			// Success puts the screen in the same joined state that activeListListener uses for
			// is_joined 1.
			if(response!=null&&response.Status==1){
				ToastUtil.showToast("报名成功");
				layout_info.setVisibility(View.GONE);
				commit.setBackgroundResource(R.drawable.activity_04);
			}else{
				ToastUtil.showToast(response.Message);
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.commit:
				// The name must be non-empty and the phone must pass RegexUtil.isCellphone before
				// anything is sent; only the first failing check shows its toast.
				if(name.getText().length()<1){
					ToastUtil.showToast("用户名不能为空");
				}else if(!RegexUtil.isCellphone(phone.getText().toString())){
					ToastUtil.showToast("请输入正确的手机号");
				}else{
					commit();
				}
				break;
			case R.id.comment:
				// mResult stays null until the details have loaded; until then the tap does nothing.
				if (mResult != null)
					ActivityNewsComments_.intent(this)
							.extra("titles", mResult.title)
							.extra("content_id", mResult.activity_id).start();
				break;
			case R.id.share:
				// mResult is only set after a successful details response, so sharing before that fails.
				if (mResult == null) {
					ToastUtil.showToast("分享失败");
				} else {
					new ShareDialog(this, ShareDataDialog.initShareData(this, mResult.title, mResult.title, mResult.thumb, mResult.url, null, "100")).show();
				}
				break;
			case R.id.back:
				finish();
				break;

			default:
				break;
		}
	}
}
