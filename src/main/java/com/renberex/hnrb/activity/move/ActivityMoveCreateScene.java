/*
 * Composes a post with a title, text and optional pictures, and uploads it. Chosen pictures come
 * back through onActivityResult and are added both to picList and to the grid's adapter. The
 * submit tap in other hands picList and the form fields to a DisclostUpLoadTask aimed at the URL
 * built from BeanSetMoveCreateScene. The agreement box starts checked and must be checked to
 * submit, and onDestroy cancels any running upload.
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
import com.renberex.hnrb.requestbean.BeanSetMoveCreateScene;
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
import org.androidannotations.annotations.ViewById;

/**
 * 发表内容（可附图片）
 */
@EActivity(R.layout.activity_move_create_scene)
public class ActivityMoveCreateScene extends FragmentActivity implements
		AdapterView.OnItemClickListener {
	/**
	 * 用于资源上传
	 **/
	@ViewById
	NoScrollGridView mylistView;
	/**
	 * other is the submit action in the title bar.
	 */
	@ViewById
	CustomFontTextView other, title;
	/**
	 * Local paths of the chosen pictures, in the order they were picked; handed to the upload
	 * task.
	 */
	ArrayList<String> picList = new ArrayList<String>();
	SourceAdapter adapter;
	@ViewById
	ClearEditText mContent,mContentTitle;
	@ViewById
	CheckedTextView illustrate;
	DisclostUpLoadTask task;

	@AfterViews
	void afterViews() {
		illustrate.setChecked(true);
		title.setText("发表");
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
		// A user who is not logged in is sent to login, and nothing is submitted.
		if (!App.getInstance().isLogin()) {
			ActivityLogin_.intent(this).start();
		} else {
			if (!illustrate.isChecked()) {
				YoYo.with(Techniques.Tada).playOn(illustrate);
				App.getInstance().showToast("请先同意发表协议");
			} else if (!TextUtils.isEmpty(mContent.getText())
					|| !(picList != null && picList.size() == 0)) {
				BeanSetMoveCreateScene disclose = new BeanSetMoveCreateScene();
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("title", mContentTitle.getText().toString().trim());
				params.put("content", mContent.getText().toString().trim());
				// The current location held by App is sent with the post as lng and lat.
				params.put("lng", App.getInstance().lng.toString());
				params.put("lat", App.getInstance().lat.toString());
				// Pictures are uploaded under the form field name imgs[].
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
		// Request code 1 takes the picture from the file ChoicePictureDialog recorded in
		// mCurrentFile, and code 2 from the Uri in the returned Intent. Other codes and cancelled
		// results give no path.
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
		// A null or empty path adds nothing.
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
		// Only the last cell of the grid opens the picture dialog.
		if (position == adapter.getCount() - 1) {
			new ChoicePictureDialog(this).show();

		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling with interrupt set to true stops an upload that is still running when the
		// screen closes.
		if (task != null) {
			task.cancel(true);
		}
	}
}
