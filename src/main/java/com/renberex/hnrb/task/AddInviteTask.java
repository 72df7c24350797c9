/*
 * Posts a form map to a URL on a background thread and reports the result. onPreExecute checks the
 * network and shows a progress dialog, doInBackground submits the map as UTF-8 POST data, and
 * onPostExecute reads the JSON reply: Status 1 sets the given text view to its added state, and
 * any other value shows the server's Message in a toast.
 */
package com.renberex.hnrb.task;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.renberex.hnrb.App;
import com.renberex.hnrb.network.HttpUtils;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AddInviteTask extends AsyncTask<String, Integer, String> {
	private Context con;
	private ProgressDialog dialog;
	private Map<String, String> map;
	private CustomFontTextView state;

	public AddInviteTask(Context con, Map<String, String> map,
			CustomFontTextView state) {
		super();
		this.con = con;
		this.map = map;
		this.state=state;
	}

	@Override
	protected void onPreExecute() {
		// Without network the task is cancelled before its dialog is made.
		if (!App.getInstance().isNetworkConnected(con)) {
			App.getInstance().showToast("网络不可用");
			cancel(true);
			return;
		}
		dialog = new ProgressDialog(con, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setTitle("正在添加...");
		dialog.show();
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		// params[0] is the target URL; any further execute arguments are ignored.
		return HttpUtils.submitPostData(params[0], map, "UTF-8");
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			JSONObject json = new JSONObject(result);
			// Status is read as an int; a missing Status or Message key throws JSONException,
			// which is only logged, so the user then sees no toast.
			if(json.getInt("Status") == 1) {
				ToastUtil.showToast("添加邀请码成功！");
				state.setText("已添加");
			} else {
				ToastUtil.showToast(json.getString("Message"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The dialog is dismissed even when the JSON fails to parse.
		dialog.dismiss();
	}

}
