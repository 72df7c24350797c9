/*
 * Composes a reply, with text and optional pictures, to the scene given by the scene_id extra, and
 * uploads it. Pictures picked through ChoicePictureDialog return in onActivityResult and go into
 * picList and the grid adapter. The submit tap in other sends them with the text through a
 * DisclostUpLoadTask to the URL built from BeanSetMoveCreateSceneReply. Submitting needs a login
 * and the checked agreement box, and onDestroy cancels any running upload.
 */
package com.renberex.hnrb.activity.move;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityHtml_;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.adapter.SourceAdapter;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.requestbean.BeanSetMoveCreateSceneReply;
import com.renberex.hnrb.task.DisclostUpLoadTask;
import com.renberex.hnrb.tools.Uri2Path;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.NoScrollGridView;
import com.renberex.hnrb.weight.dialog.ChoicePictureDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 发表评论（可附图片）
 */
@EActivity(R.layout.activity_move_create_scene_reply)
public class ActivityMoveCreateSceneReply extends FragmentActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * Target scene; set on the request bean so that it becomes part of the upload URL.
	 */
	@Extra("scene_id")
	String scene_id;
	/**
	 * 用于资源上传
	 **/
	@ViewById
	NoScrollGridView mylistView;
	@ViewById
	CustomFontTextView other, title;
	/**
	 * Local paths of the attached pictures, in pick order, passed to the upload task.
	 */
	ArrayList<String> picList = new ArrayList<String>();
	SourceAdapter adapter;
	@ViewById
	ClearEditText mContent;
	@ViewById
	CheckedTextView illustrate;
	DisclostUpLoadTask task;

	@AfterViews
	void afterViews() {
		illustrate.setChecked(true);
		title.setText("发表评论");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		title.setTextColor(getResources().getColor(R.color.redtext));
		other.setText("提交");
		other.setTextColor(getResources().getColor(R.color.gray));
		other.setVisibility(View.VISIBLE);
		adapter = new SourceAdapter(picList);
		mylistView.setAdapter(adapter);
		mylistView.setOnItemClickListener(this);
	}

	@Click
	void agreementTv() {
		ActivityHtml_.intent(this).extra("position", 2).start();
	}

	@Click
	void illustrate() {
		illustrate.setChecked(!illustrate.isChecked());
	}

	@Click
	void other() {
		// Without a login the user is taken to the login screen and the reply is not sent.
		if (!App.getInstance().isLogin()) {
			ActivityLogin_.intent(this).start();
		} else {
			if (!illustrate.isChecked()) {
				YoYo.with(Techniques.Tada).playOn(illustrate);
				App.getInstance().showToast("请先同意评论协议");
			} else if (!TextUtils.isEmpty(mContent.getText())
					|| !(picList != null && picList.size() == 0)) {
				BeanSetMoveCreateSceneReply disclose = new BeanSetMoveCreateSceneReply();
				disclose.scene_id = scene_id;
				HashMap<String, String> params = new HashMap<String, String>();
				// Only the trimmed text goes in the form fields; the pictures are uploaded under
				// imgs[].
				params.put("content", mContent.getText().toString().trim());
				task = new DisclostUpLoadTask(this, picList, params, "imgs[]");
				task.execute(GetData.requestJsonUrlGet(disclose));
			} else {
				App.getInstance().showToast("评价内容和图片不能同时为空");
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		// Code 1 reads the file ChoicePictureDialog stored in mCurrentFile, and code 2 reads the
		// Uri from the returned Intent. A cancelled result or any other code leaves path null.
		switch (requestCode) {
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				Uri uri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
				path = Uri2Path.getPath(this, uri);
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK && data != null) {
				Uri uri = data.getData();
				path = Uri2Path.getPath(this, uri);
			}
			break;
		}
		// The adapter and picList are both updated so that the grid shows what will be uploaded.
		if (!TextUtils.isEmpty(path)) {
			adapter.addData(path);
			picList.add(path);
		}
	}

	@Click
	void back() {
		finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Only a tap on the grid's last cell opens the picture dialog.
		if (position == adapter.getCount() - 1) {
			new ChoicePictureDialog(this).show();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Interrupts an upload still in progress so that it does not outlive the screen.
		if (task != null) {
			task.cancel(true);
		}
	}
}
