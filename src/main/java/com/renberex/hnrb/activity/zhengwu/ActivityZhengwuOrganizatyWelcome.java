/*
 * Shows a welcome page for one category: it loads the category's info by id, fills a header and a
 * body with the same thumbnail, name and subscription count, and offers back, settings, enter and
 * subscribe buttons. The first successful load starts a background thread that waits three seconds
 * and then opens the ActivityZhengwuOrganizaty_ list, but only if isIn is still true. Every button
 * or key that leaves the page clears isIn first, so the delayed thread does not open the list a
 * second time. mPolitacsData is shared by all paths and is passed to the settings and list
 * screens, so it is built from the response when the caller gave only cat_id.
 */
package com.renberex.hnrb.activity.zhengwu;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.requestbean.BeanGetMakeOrder;
import com.renberex.hnrb.requestbean.BeanGetPoliticsInfo;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetPoliticsInfoBean;
import com.renberex.hnrb.responbean.GetPoliticsListBean;
import com.renberex.hnrb.responbean.GetStatusBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_zhengwu_organizaty_welcome)
public class ActivityZhengwuOrganizatyWelcome extends FragmentActivity implements
		View.OnClickListener {
	@ViewById
	public static ImageView img_top;
	@ViewById
	ImageView img;
	@ViewById
	CustomFontTextView name_title, num_title, name, num;
	@ViewById
	LinearLayout topLinear;
	@ViewById
	Button back, set, enter, subscibe;
	@Extra("mPolitacsData")
	GetPoliticsListBean.PoliticsData mPolitacsData;
	@Extra("cat_id")
	String cat_id;

	/**
	 * Cleared by every exit path (back, login, settings, enter, back key, settings result) so the
	 * pending openListClass thread skips its forward.
	 */
	public boolean isIn = true;
	/**
	 * getData runs from both afterViews and onResume, so several info responses can arrive; this
	 * flag lets only the first one schedule the auto-forward.
	 */
	boolean isFrist = true;
	DisplayImageOptions mOptions;

	@AfterViews
	public void afterFindView() {
		getData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		getData();
	}

	void getData() {
		BeanGetPoliticsInfo bean = new BeanGetPoliticsInfo();
		// A passed PoliticsData takes precedence over the plain cat_id extra; the same choice is
		// repeated for the subscribe request.
		bean.cat_id = mPolitacsData != null ? mPolitacsData.cat_id : cat_id;
		App.getInstance().requestJsonDataGetClass(bean, new InfoListener(),
				null);
	}

	private class InfoListener implements
			Response.Listener<BaseBean1<GetPoliticsInfoBean>> {

		@Override
		public void onResponse(BaseBean1<GetPoliticsInfoBean> response) {
			if (response != null && response.Status == 1) {
				if (isFrist) {
					new Thread(new openListClass()).start();
				}
				isFrist = false;
				initData(response.Info);
				// When opened with only cat_id, the response is copied into a new PoliticsData so
				// settings and the list screen still receive full data.
				if (mPolitacsData == null) {
					mPolitacsData = new GetPoliticsListBean.PoliticsData();
					mPolitacsData.brief = response.Info.brief;
					mPolitacsData.cat_id = response.Info.cat_id;
					mPolitacsData.catname = response.Info.catname;
					mPolitacsData.is_ordered = response.Info.is_ordered;
					mPolitacsData.ordered = response.Info.ordered;
					mPolitacsData.thumb = response.Info.thumb;
					mPolitacsData.url = response.Info.url;
				}
			}
		}

	}

	private void initData(GetPoliticsInfoBean info) {
		mOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pic_90)
				.showImageForEmptyUri(R.drawable.pic_90)
				.showImageOnFail(R.drawable.pic_90).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		// is_ordered == 1 means the user is already subscribed, so the subscribe button is hidden;
		// any other value shows it.
		if (info.is_ordered == 1) {
			subscibe.setVisibility(View.GONE);
		} else {
			subscibe.setVisibility(View.VISIBLE);
		}
		App.getInstance().loader
				.displayImage(App.getPicPath(info.thumb), img_top, mOptions);
		name_title.setText(info.catname);
		num_title.setText("订阅量:" + info.ordered);

		App.getInstance().loader.displayImage(App.getPicPath(info.thumb), img,
				mOptions);
		name.setText(info.catname);
		num.setText("订阅量:" + info.ordered);
		// Listeners are attached here rather than in afterViews, so the buttons only react once
		// info has loaded; later loads just set the same listener again.
		back.setOnClickListener(this);
		set.setOnClickListener(this);
		enter.setOnClickListener(this);
		subscibe.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			isIn = false;
			finish();
			break;
		case R.id.subscibe:
			// Going to login also clears isIn; when the user returns, onResume refetches and the
			// button state reflects the new login.
			if (!App.getInstance().isLogin()) {
				isIn = false;
				ActivityLogin_.intent(this).start();
			} else {
				BeanGetMakeOrder bean = new BeanGetMakeOrder();
				bean.cat_id = mPolitacsData != null ? mPolitacsData.cat_id
						: cat_id;
				App.getInstance().requestJsonDataGet(bean,
						new makeOrderListener(), null);
			}
			break;
		case R.id.set:
			isIn = false;
			// The request code 2 is not checked on return; onActivityResult reacts only to
			// resultCode 2.
			ActivityZhengwuOrganizatySet_.intent(this)
					.extra("mPolitacsData", mPolitacsData)
					.startForResult(2);
			break;
		case R.id.enter:
			isIn = false;
			finish();
			ActivityZhengwuOrganizaty_.intent(this)
					.extra("mPolitacsData", mPolitacsData).start();
			break;
		default:
			break;
		}

	}

	class makeOrderListener implements Response.Listener<BaseBean<GetStatusBean>> {
		@Override
		public void onResponse(BaseBean<GetStatusBean> response) {
			// On success the count is refetched after the broadcast, so the shown subscription
			// number updates without leaving the page.
			if (response.Status == 1) {
				subscibe.setVisibility(View.GONE);
				ToastUtil.showToast("订阅成功");
				sendBroadcast(new Intent(Constants.SetDingyueIntent));
				getData();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result code of 2 from the settings screen sends the user on to the list after a 300 ms
		// pause.
		if (resultCode == 2) {
			new Thread(new openListClass1()).start();
		}
	}

	public class openListClass1 implements Runnable {

		@Override
		public void run() {
			// Cleared before the sleep so a still-pending openListClass cannot also start the
			// list.
			isIn = false;
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			finish();
			ActivityZhengwuOrganizaty_.intent(ActivityZhengwuOrganizatyWelcome.this).extra("mPolitacsData", mPolitacsData)
					.start();
		}

	}

	public class openListClass implements Runnable {

		@Override
		public void run() {
			try {
				Thread.sleep(3000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			// After 3000 ms, forwarding happens only if no button or key cleared isIn in the
			// meantime.
			if (isIn) {
				Intent intent = new Intent(ActivityZhengwuOrganizatyWelcome.this,
						ActivityZhengwuOrganizaty_.class);
				intent.putExtra("mPolitacsData", mPolitacsData);
				startActivity(intent);
				finish();
				overridePendingTransition(R.anim.animi_activity_out_to_right,
						R.anim.animi_activity_out_to_left);
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			isIn = false;
			finish();
		}
		// The back key is handled by the isIn reset and finish above; false is returned for every
		// key.
		return false;
	}
}
