/*
 * Runs an upload through ImageUpload.httpUpload on a background thread while a progress dialog
 * blocks the screen; the first string passed to execute is the upload address. If the network is
 * down, the task cancels itself before any upload starts. A JSON reply with Status "1" updates the
 * stored user's avatar from Info.avatar, saves the user and sends an "ActivityUser" broadcast. Any
 * other outcome shows a failure toast.
 */
package com.renberex.hnrb.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.renberex.hnrb.App;
import com.renberex.hnrb.responbean.SetMemberLoginBean;
import com.renberex.hnrb.tools.ImageUpload;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 图片上传
 */
public class UpLoadTask extends AsyncTask<String, Integer, String> {

	/**
	 * Created only when the network check passes; when it fails the task is cancelled, so
	 * onPostExecute, which cancels the dialog, does not run.
	 */
	private ProgressDialog dialog;
	private ArrayList<String> uploadFiles;
	private HashMap<String, String> map;
	private String fileKey;
	private Context con;

	public UpLoadTask(Context con, ArrayList<String> uploadFiles,
			HashMap<String, String> map, String fileKey) {
		super();
		this.con = con;
		this.uploadFiles = uploadFiles;
		this.map = map;
		this.fileKey = fileKey;
	}

	@Override
	protected void onPreExecute() {

		// 判断网络是否可用
		if (!App.getInstance().isNetworkConnected(con)) {
			App.getInstance().showToast("网络不可用");
			cancel(true);
			return;
		}

		dialog = new ProgressDialog(con,ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setTitle("正在上传...");
		dialog.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		ImageUpload upLoad = new ImageUpload(con);
		// params[0] is the upload address, so execute must be given at least one string.
		return upLoad.httpUpload(uploadFiles, map, params[0], fileKey);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {

		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {

		super.onPostExecute(result);
		dialog.cancel();
		if (result == null) {
			App.getInstance().showToast("上传失败");
			return;
		}
		try {
			JSONObject jb = new JSONObject(result);
			// Status is compared as the string "1"; a missing Status or Info key throws
			// JSONException and is reported as a failure.
			if (result != null && jb.getString("Status").equals("1")) {
				App.getInstance().showToast("上传成功");
				SetMemberLoginBean user = App.getInstance().getUser_2();

				// Only the avatar field is replaced before the user object is saved back with
				// setUser.
				user.avatar = jb.getJSONObject("Info").getString("avatar");
				App.getInstance().setUser(user);
				Intent t = new Intent("ActivityUser");
				con.sendBroadcast(t);
			} else {
				App.getInstance().showToast("上传失败");
			}
		} catch (JSONException e) {
			e.printStackTrace();
			App.getInstance().showToast("上传失败");
		}
	}
}
