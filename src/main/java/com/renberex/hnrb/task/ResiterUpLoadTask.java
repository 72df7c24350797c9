/*
 * Registers a user off the UI thread with avatar files attached. onPreExecute checks the network
 * and shows a dialog. doInBackground turns each uploadFiles entry into a local path, downloading
 * http ones, then posts them with the map fields through ImageUpload to params[0], so execute must
 * get the upload URL first. onPostExecute parses the body with BeanSetMemberRegister's type and,
 * when Status is 1 and Info is present, stores the user and closes the tracked activities.
 */
package com.renberex.hnrb.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renberex.hnrb.App;
import com.renberex.hnrb.requestbean.BeanSetMemberRegister;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.SetMemberLoginBean;
import com.renberex.hnrb.tools.ActivityManger;
import com.renberex.hnrb.tools.ImageUpload;
import com.renberex.hnrb.tools.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * 第三方登录绑定手机号注册：先下载第三方头像，再与注册信息一起上传
 */
public class ResiterUpLoadTask extends AsyncTask<String, Integer, String> {

	private ProgressDialog dialog;
	private ArrayList<String> uploadFiles;
	private HashMap<String, String> map;
	private String fileKey;
	/**
	 * Kept as an Activity because onPostExecute finishes it and it also supplies the cache
	 * directory and broadcast sender.
	 */
	private Activity con;

	public ResiterUpLoadTask(Activity con, ArrayList<String> uploadFiles,
			HashMap<String, String> map, String fileKey) {
		super();
		this.con = con;
		this.uploadFiles = uploadFiles;
		this.map = map;
		this.fileKey = fileKey;
	}

	@Override
	protected void onPreExecute() {
		if (!App.getInstance().isNetworkConnected(con)) {
			App.getInstance().showToast("网络不可用");
			// A task cancelled here gets onCancelled instead of onPostExecute, so the dialog left
			// null is not touched.
			cancel(true);
			return;
		}
		dialog = new ProgressDialog(con, ProgressDialog.THEME_HOLO_LIGHT);
		// Back and outside touches cannot close it; only onPostExecute cancels it.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setTitle("正在注册...");
		dialog.show();
	}

	@Override
	protected String doInBackground(String... params) {
		ArrayList<String> files = new ArrayList<String>();
		for (int i = 0; i < uploadFiles.size(); i++) {
			// The index gives each download its own cache file; a null result drops that entry and
			// registration goes on without it.
			String path = download(uploadFiles.get(i), i);
			if (path != null) {
				files.add(path);
			}
		}
		return new ImageUpload(con).httpUpload(files, map, params[0], fileKey);
	}

	/** 远程头像保存到缓存目录，返回本地路径；失败返回null */
	private String download(String url, int index) {
		// Local paths and empty strings pass through unchanged, and null returns null; the "http"
		// prefix also matches https.
		if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
			return url;
		}
		File file = new File(con.getCacheDir(), "register_avatar" + index + ".jpg");
		InputStream in = null;
		OutputStream out = null;
		try {
			in = new URL(url).openStream();
			out = new FileOutputStream(file);
			StreamUtils.copy(in, out);
			return file.getAbsolutePath();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			StreamUtils.close(in);
			StreamUtils.close(out);
		}
	}

	@Override
	protected void onPostExecute(String result) {
		dialog.cancel();
		BaseBean1<SetMemberLoginBean> response = null;
		try {
			// Parse errors are swallowed, leaving response null so the failure toast shows.
			response = JSON.parseObject(result, new BeanSetMemberRegister().myTypeReference());
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (response != null && response.Status == 1 && response.Info != null) {
			App.getInstance().setUser(response.Info);
			App.getInstance().showToast("注册成功");
			con.sendBroadcast(new Intent("ActivityUser"));
			ActivityManger.finishAllActivity();
			// con is finished on its own as well, which covers it even if it was never added to
			// ActivityManger.
			con.finish();
		} else {
			App.getInstance().showToast(
					response != null && !TextUtils.isEmpty(response.Message) ? response.Message
							: "注册失败");
		}
	}
}
