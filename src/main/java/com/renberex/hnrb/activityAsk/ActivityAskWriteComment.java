/*
 * Lets the user write an answer to the question given by ask_id and submit it from the title bar's
 * "other" button. Submitting requires login; when the user is not logged in, the login screen
 * opens instead. Empty text shakes the field, and the text is sent only when it is non-empty. A
 * successful post closes the screen, and otherwise a toast shows the server message.
 */
package com.renberex.hnrb.activityAsk;

import android.app.Activity;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.requestbean.BeanSetAskAddResponse;
import com.renberex.hnrb.responbean.BaseBean;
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

@EActivity(R.layout.activity_ask_write_comments)
public class ActivityAskWriteComment extends Activity {
	@ViewById
	CustomFontTextView title, other;
	@ViewById
	ClearEditText comment;

	@Extra("ask_id")
	String ask_id;

	@AfterViews
	void afterViews() {
		title.setText("我要回答");
		title.setTextColor(getResources().getColor(R.color.red));
		other.setVisibility(View.VISIBLE);
		other.setText("提交");
		other.setTextColor(getResources().getColor(R.color.gray));
		// Uses the platform default font when the app is set to the system font, and otherwise the
		// bundled fonts/font.ttf.
		comment.setTypeface(App.getInstance().isSystemFont()?Typeface.DEFAULT:Typeface.createFromAsset(getAssets(), "fonts/font.ttf"));
		// The login check comes first so getUser_2 is read only for a logged-in user; the dialog
		// needs a VIP user with the tip setting on.
		if (App.getInstance().isLogin()
				&& App.getInstance().getUser_2().is_vip.equals("1")
				&& App.getInstance().getWriteNameTip()) {
			WriteNameDialog d = new WriteNameDialog(this);
			d.show();
		}
	}

	@Click
	void back() {
		finish();
	}

	@Click
	void other() {
		if (!App.getInstance().isLogin()) {
			ActivityLogin_.intent(this).start();
		} else {
			// No request is sent for empty text; the field shakes instead.
			if (TextUtils.isEmpty(comment.getText())) {
				comment.startAnimation(ClearEditText.shakeAnimation(2));
			} else {
				Map<String, String> map = new HashMap<String, String>();
				// The answer text travels as the "content" form field, while the question id is
				// carried on the request bean.
				map.put("content", comment.getText().toString());
				postData(map);
			}
		}
	}

	void postData(Map<String, String> map) {
		BeanSetAskAddResponse bean = new BeanSetAskAddResponse();
		bean.ask_id = ask_id;
		App.getInstance().requestJsonDataPost(map, bean, new listener(), null);
	}

	class listener implements Response.Listener<BaseBean<String>> {

		@Override
		public void onResponse(BaseBean<String> response) {
			if (response != null && response.Status == 1) {
				finish();
			} else {
				// A null response falls back to a fixed error message; a failed status shows the
				// server's Message.
				App.getInstance().showToast(
						response != null ? response.Message : "评论有误");
			}
		}
	}
}
