/*
 * Shows the profile screen and routes to the edit screens. afterViews sizes the avatar, loads it,
 * and fills five rows from the cached user. A click on a row starts the matching edit activity;
 * those screens broadcast ACTION, and the receiver registered in onStart then re-reads the labels
 * and avatar from the cached user. onActivityResult turns a camera or gallery result into a file
 * path and uploads it with UpLoadTask, and onDestroy hands the activity to App.requestCancle
 * before it unregisters the receiver.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.requestbean.BeanSetPhotoModify;
import com.renberex.hnrb.responbean.SetMemberLoginBean;
import com.renberex.hnrb.task.UpLoadTask;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.tools.Uri2Path;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.weight.dialog.ChoicePictureDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(R.layout.activity_user)
public class ActivityUser extends Activity {
	/**
	 * Parallel to item1–item5 and itemTitles: index 0 nickname, 1 verified name, 2 sex, 3 phone, 4
	 * password. Index 4 gets no label value.
	 */
	CustomFontTextView[] itemName, itemLabel;
	String[] itemTitles = { "昵称", "认证姓名", "性别", "手机号", "修改密码" };
	@ViewById
	CustomFontTextView title;
	@ViewById
	LinearLayout item1, item2, item3, item4, item5;
	@ViewById
	CircularImage head;
	@ViewById
	View line;

	/**
	 * The broadcast action that edit screens send after they change the cached user.
	 */
	public static final String ACTION = "ActivityUser";

	@AfterViews
	void afterViews() {
		title.setText("个人信息");
		android.widget.LinearLayout.LayoutParams params = (android.widget.LinearLayout.LayoutParams) head
				.getLayoutParams();
		// The division runs first: a 1080 px screen gives 1080 / 9 = 120, then 240 px, and the
		// height copies it to make a square.
		params.width = App.getScreenWidth() / 9 * 2;
		params.height = params.width;
		SetMemberLoginBean bean = App.getInstance().getUser_2();
		ImageLoader.getInstance().displayImage(bean.avatar, head,
				DIOUtil.options(R.drawable.photo_40));

		// The order here must match itemTitles, since the loop pairs them by index.
		LinearLayout[] item = { item1, item2, item3, item4, item5 };
		itemName = new CustomFontTextView[item.length];
		itemLabel = new CustomFontTextView[item.length];
		for (int i = 0; i < item.length; i++) {
			itemName[i] = (CustomFontTextView) item[i]
					.findViewById(R.id.itemName);
			itemName[i].setText(itemTitles[i]);
			itemLabel[i] = (CustomFontTextView) item[i]
					.findViewById(R.id.itemLabel);
		}
		itemLabel[0].setText(bean.nickname);
		// Only is_vip "1" shows the verified name; any other value hides that row and its divider.
		if (bean.is_vip.equals("1")) {
			itemLabel[1].setText(bean.auth_name);
		} else {
			item2.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		}
		// Sex "1" maps to 男 and every other value to 女; the receiver repeats this mapping.
		itemLabel[2].setText(bean.sex.equals("1") ? "男" : "女");
		itemLabel[3].setText(bean.username);

	}

	@Click
	void item1() {
		ActivityNickModify_.intent(this).start();
	}

	@Click
	void item2() {

	}

	@Click
	void item3() {
		ActivitySexModify_.intent(this).start();
	}

	@Click
	void item4() {
		ActivityTelModify_.intent(this).start();
	}

	@Click
	void item5() {
		ActivityChangePassword_.intent(this).start();
	}

	@Click
	void back() {
		finish();
	}

	@Click
	void logout() {
		App.getInstance().logout();
		finish();
	}

	@Click
	void headlayout() {
		ChoicePictureDialog choicePictureDialog = new ChoicePictureDialog(this);
		choicePictureDialog.show();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// photoPath stays null for other request codes, cancelled results or a missing gallery
		// intent, and then nothing is uploaded.
		String photoPath = null;

		switch (requestCode) {
		// taken with the camera
		case 1: {
			if (resultCode == Activity.RESULT_OK) {
				// For the camera result, the file comes from ChoicePictureDialog.mCurrentFile
				// rather than from the returned intent.
				Uri mImageUri = Uri.fromFile(ChoicePictureDialog.mCurrentFile);
				photoPath = Uri2Path.getPath(this, mImageUri);
			}
			break;
		}
		// picked from the gallery
		case 2: {
			if (resultCode == Activity.RESULT_OK) {
				if (null != data) {
					Uri mImageUri = data.getData();
					photoPath = Uri2Path.getPath(this, mImageUri);
				}
			}
			break;
		}
		}
		if (!TextUtils.isEmpty(photoPath)) {

			BeanSetPhotoModify bean = new BeanSetPhotoModify();

			ArrayList<String> paths = new ArrayList<String>();
			paths.add(photoPath);

			// The single chosen path is uploaded under the field name "avatar" to the URL that
			// GetData builds from BeanSetPhotoModify.
			UpLoadTask upTask = new UpLoadTask(this, paths, null, "avatar");
			upTask.execute(GetData.requestJsonUrlGet(bean));
		}
	}

	/**
	 * Closes the dialog, then parses the reply. If Status is "1", Info.avatar is copied into the
	 * cached user, saved, and broadcast so the receiver reloads the image. A JSON parse failure is
	 * only printed.
	 */
	private class photoAddListener implements Response.Listener<String> {

		private ProgressDialog dialog;

		public photoAddListener(ProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onResponse(String response) {
			System.err.println(response);
			dialog.cancel();
			try {
				JSONObject jb = new JSONObject(response);
				if (response != null && jb.getString("Status").equals("1")) {
					App.getInstance().showToast("上传成功");

					SetMemberLoginBean bean = App.getInstance().getUser_2();
					bean.avatar = jb.getJSONObject("Info").getString("avatar");

					App.getInstance().setUser(bean);

					Intent intent = new Intent(ACTION);
					sendBroadcast(intent);

				} else {
					App.getInstance().showToast("上传失败");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	/**
	 * Closes the progress dialog it was given before it shows the network error toast.
	 */
	private class errorListener implements Response.ErrorListener {
		private ProgressDialog dialog;

		public errorListener(ProgressDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			dialog.cancel();
			App.getInstance().showToast("网络出错");
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// This filter matches only ACTION, so only the profile-change broadcasts reach the
		// receiver.
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION);
		registerReceiver(receiver, filter);
	}

	/**
	 * Ignores the intent's contents and re-reads nickname, sex, phone and avatar from getUser_2;
	 * the verified-name label is not refreshed.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				itemLabel[0].setText(App.getInstance().getUser_2().nickname);
				itemLabel[2].setText(App.getInstance().getUser_2().sex
						.equals("1") ? "男" : "女");
				itemLabel[3].setText(App.getInstance().getUser_2().username);
				ImageLoader.getInstance().displayImage(
						App.getInstance().getUser_2().avatar, head,
						DIOUtil.options(R.drawable.photo_40));
			}
		}
	};

	@Override
	protected void onDestroy() {
		App.getInstance().requestCancle(this);
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
