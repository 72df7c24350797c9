/*
 * Lets a logged-in user submit a tip made of a phone number, text and pictures, which a background
 * task uploads. Pictures arrive through onActivityResult after a tap on the last grid cell opens a
 * chooser dialog, and each returned path goes into both the adapter and picList. The submit step
 * hands picList to the upload task. Submitting checks login, then the agreement box, then the
 * phone number, then that text or at least one picture is present. Any running task is cancelled
 * when the screen is destroyed.
 */
package com.renberex.hnrb.activity.user;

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
import com.renberex.hnrb.adapter.SourceAdapter;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.requestbean.BeanSetUserDisclose;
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
 * 报料
 *
 */
@EActivity(R.layout.activity_user_disclose)
public class ActivityUserDisclose extends Activity implements AdapterView.OnItemClickListener {
	SourceAdapter adapter;
	@ViewById
	CheckedTextView illustrate;
	@ViewById
	CustomFontTextView title, other;
	@ViewById
	ClearEditText mContent, mPhoneNum, mContentTitle;
	@ViewById
	NoScrollGridView mylistView;
	/**
	 * Local paths of the chosen pictures, added in step with the adapter; it starts empty and is
	 * passed whole to the upload task.
	 */
	ArrayList<String> picList = new ArrayList<String>();
	DisclostUpLoadTask task;

	@AfterViews
	void afterViews() {
		// The agreement box starts ticked, so the agreement prompt on submit appears only after
		// the user unticks it.
		illustrate.setChecked(true);
		title.setText("报料");
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		title.setTextColor(getResources().getColor(R.color.redtext));
		other.setText("提交");
		other.setTextColor(getResources().getColor(R.color.gray));
		other.setVisibility(View.VISIBLE);
		mContent.getLayoutParams().width = App.getScreenWidth();
		// The text box is three quarters of the screen width tall, e.g. a 1080 px wide screen
		// gives 810 px.
		mContent.getLayoutParams().height = mContent.getLayoutParams().width * 3 / 4;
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
		if (!App.getInstance().isLogin()) {
			ActivityLogin_.intent(this).start();
			return;
		}
		if (!illustrate.isChecked()) {
			YoYo.with(Techniques.Tada).playOn(illustrate);
			App.getInstance().showToast("请先同意报料协议");
			return;
		}
		if (TextUtils.isEmpty(mPhoneNum.getText())) {
			YoYo.with(Techniques.Tada).playOn(mPhoneNum);
			return;
		}
		// Text or pictures are required: submission is refused only when the content is empty and
		// no picture has been added yet.
		if (TextUtils.isEmpty(mContent.getText()) && picList != null
				&& picList.size() == 0) {
			App.getInstance().showToast("报料内容和图片不能同时为空");
			return;
		}
		BeanSetUserDisclose disclose = new BeanSetUserDisclose();
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("mobile", mPhoneNum.getText().toString().trim());
		params.put("content", mContent.getText().toString().trim());
		// The task gets the shared picList, the phone and content fields, and the field name used
		// for the images; the URL comes from the disclose request bean.
		task = new DisclostUpLoadTask(this, picList, params, "imgs[]");
		task.execute(GetData.requestJsonUrlGet(disclose));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String path = null;
		switch (requestCode) {
		// Request 1 reads the picture from the file ChoicePictureDialog holds in mCurrentFile;
		// request 2 reads the Uri carried by the result intent.
		case 1:
			if (resultCode == Activity.RESULT_OK) {
				Uri fileUri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
				path = Uri2Path.getPath(this, fileUri);
			}
			break;
		case 2:
			if (resultCode == Activity.RESULT_OK && data != null) {
				path = Uri2Path.getPath(this, data.getData());
			}
			break;

		default:
			break;
		}
		// A cancelled or unresolved pick leaves path empty, so nothing is added to either list.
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
		// Only a tap on the last grid cell opens the picture chooser; taps on other cells do
		// nothing.
		if (position == adapter.getCount() - 1) {
			new ChoicePictureDialog(this).show();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// task stays null if submit never ran; otherwise cancelling keeps the upload from running
		// on after the activity is gone.
		if (task != null) {
			task.cancel(true);
		}
	}

}
