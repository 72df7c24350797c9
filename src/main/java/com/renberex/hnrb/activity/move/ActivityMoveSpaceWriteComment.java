/*
 * Lets the user write a comment for the item named by the live_id extra and submit it. Submitting
 * rejects empty text with a shake. Otherwise it sends the text as a POST parameter, with the id
 * carried on the request bean, and the response listener closes the screen on success or shows the
 * server message.
 */
package com.renberex.hnrb.activity.move;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.requestbean.BeanSetMoveSpaceComment;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetStatusBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.WriteNameDialog;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_write_comments)
public class ActivityMoveSpaceWriteComment extends Activity{

	/**
	 * The intent's live_id value is stored in content_id, which postData copies into the request
	 * bean.
	 */
	@Extra("live_id")
	String content_id;
	
	@ViewById
	CustomFontTextView title,back,other;
	
	@ViewById
	ClearEditText comment;
	
	@AfterViews
	void afterViews(){
		title.setText("写评论");
		title.setTextColor(getResources().getColor(R.color.red));
		back.setText("取消");
		back.setTextColor(getResources().getColor(R.color.gray));
		back.setBackgroundColor(getResources().getColor(android.R.color.transparent));
		other.setVisibility(View.VISIBLE);
		other.setText("提交");
		other.setTextColor(getResources().getColor(R.color.gray));
		// isLogin is tested first, so getUser_2 is consulted only for logged-in users; the name
		// tip dialog also needs is_vip equal to "1" and the stored tip flag.
		if (App.getInstance().isLogin() && App.getInstance().getUser_2().is_vip.equals("1") && App.getInstance().getWriteNameTip()) {
			WriteNameDialog dialog = new WriteNameDialog(this);
			dialog.show();
		}
	}
	
	@Click
	void back(){
		finish();
	}
	
	@Click
	void other(){
		// Empty or missing text triggers only the shake and sends nothing.
		if(TextUtils.isEmpty(comment.getText())){
			comment.startAnimation(ClearEditText.shakeAnimation(2));
		}else{
			Map<String, String> params = new HashMap<>();
			params.put("content", comment.getText().toString());
			postData(params);
		}
	}
	
	void postData(Map<String, String> params){
		BeanSetMoveSpaceComment bean = new BeanSetMoveSpaceComment();
		bean.live_id = content_id;
		App.getInstance().requestJsonDataPost(params, bean, new listener(), null);
	}

	class listener implements Response.Listener<BaseBean<GetStatusBean>>{

		@Override
		public void onResponse(BaseBean<GetStatusBean> response) {
			// Status 1 closes the screen with result code RESULT_CANCELED. Any other non-null
			// response shows its Message and keeps the typed text, and a null response does
			// nothing.
			if(response!=null && response.Status==1){
				ActivityMoveSpaceWriteComment.this.setResult(RESULT_CANCELED);
				finish();
			}else if(response!=null){
				ToastUtil.showToast(response.Message);
			}
		}
	}
}
