/*
 * Screen for posting a question made of text and pictures that the user took or picked. afterViews
 * adapts the activity_user_disclose layout for asking: it hides the phone field and its lines and
 * sizes the text box. onActivityResult adds each chosen image path to picList and the grid
 * adapter. other() checks login, agreement and content, then builds an upload task from picList
 * and the text. The task is kept so onDestroy can cancel it.
 */
package com.renberex.hnrb.activityAsk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import com.renberex.hnrb.requestbean.BeanSetAskAddProblem;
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

@EActivity(R.layout.activity_user_disclose)
public class ActivityUserAsk extends Activity implements AdapterView.OnItemClickListener {
	@ViewById
	CheckedTextView illustrate;
	@ViewById
	CustomFontTextView agreementTv;
	@ViewById
	CustomFontTextView title;// 标题
	@ViewById
	CustomFontTextView other;// 提交按钮
	@ViewById
	ClearEditText mContentTitle;// 标题内容
	@ViewById
	ClearEditText mContent;// 提交内容
	@ViewById
	ClearEditText mPhoneNum;// 电话
	@ViewById
	NoScrollGridView mylistView;
	@ViewById
	View line1, line2;// 横线

	/**
	 * Absolute paths of the chosen pictures, in pick order. They are handed to the upload task on
	 * submit and checked for emptiness before that.
	 */
	ArrayList<String> picList = new ArrayList<String>();// 图片地址数据
	SourceAdapter adapter;
	/**
	 * Null until the first submit. Each submit replaces it, and onDestroy cancels whichever task
	 * was started last.
	 */
	DisclostUpLoadTask task;

	@AfterViews
	void afterViews() {

		// The agreement box starts checked, so a user can submit without touching it.
		illustrate.setChecked(true);
		title.setText("提问");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		title.setTextColor(getResources().getColor(R.color.redtext));
		other.setText("提交");
		other.setTextColor(getResources().getColor(R.color.gray));
		other.setVisibility(View.VISIBLE);

		mPhoneNum.setVisibility(View.GONE);
		line1.setVisibility(View.GONE);
		line2.setVisibility(View.GONE);

		// Width is the screen width minus 26 pixels and height is three quarters of that, e.g. a
		// 1080 px screen gives 1054 by 790.
		mContent.getLayoutParams().width = App.getScreenWidth() - 26;
		mContent.getLayoutParams().height = mContent.getLayoutParams().width * 3 / 4;

		agreementTv.setText("提问协议");
		adapter = new SourceAdapter(picList);
		mylistView.setAdapter(adapter);
		mylistView.setOnItemClickListener(this);
	}

	@Click
	void agreementTv() {
		ActivityHtml_.intent(this).extra("position", 1).start();
	}

	@Click
	void illustrate() {
		illustrate.setChecked(!illustrate.isChecked());
	}

	@Click
	void other() {
		// Checks run in order: login, then agreement, then content. A logged-out tap only opens
		// the login screen and does nothing else.
		if (!App.getInstance().isLogin()) {
			ActivityLogin_.intent(this).start();
		} else {
			if (illustrate.isChecked() == false) {
				// 闪烁效果
				YoYo.with(Techniques.Tada).playOn(illustrate);
				App.getInstance().showToast("请先同意提问协议");
			} else {
				// Submission needs text or at least one picture; either one alone is enough.
				if (TextUtils.isEmpty(mContent.getText()) && picList != null && picList.size() == 0) {
					App.getInstance().showToast("评价内容和图片不能同时为空");
				} else {
					BeanSetAskAddProblem bean = new BeanSetAskAddProblem();

					HashMap<String, String> arrayDate = new HashMap<String, String>();
					arrayDate.put("content", mContent.getText().toString());
					// Pictures are passed as a list under the field name imgs[], and the typed
					// text under content.
					task = new DisclostUpLoadTask(ActivityUserAsk.this, picList, arrayDate, "imgs[]");
					task.execute(GetData.requestJsonUrlGet(bean));
				}

			}
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		String path = null;// 图片存放的绝对路径
		// Request code 1 is a camera shot saved to the file the picture dialog recorded, and 2 is
		// a picked gallery image. Any other code or a cancelled result leaves path null and adds
		// nothing.
		switch (requestCode) {
		case 1:
			// 拍照
			if (resultCode == RESULT_OK) {
				Uri uri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
				path = Uri2Path.getPath(this, uri);
			}
			break;
		case 2:
			// 本地图片
			if (resultCode == RESULT_OK && data != null) {
				Uri uri = data.getData();
				path = Uri2Path.getPath(this, uri);
			}
			break;
		default:
			break;
		}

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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Only the last grid cell opens the picture chooser; taps on other cells do nothing.
		if (position == adapter.getCount() - 1) {
			new ChoicePictureDialog(this).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (task != null)
			task.cancel(true);
	}

}
