/*
 * Uploads a list of files with form fields on a background thread and tells the user the outcome.
 * onPreExecute checks the network and shows a progress dialog. doInBackground passes the file
 * paths, the field map, the URL given as the first execute argument and the file field key to
 * ImageUpload.httpUpload. onPostExecute closes the dialog and parses the JSON reply. The success
 * alert's confirm button casts con to Activity and finishes it, so con must be an Activity.
 */
package com.renberex.hnrb.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.renberex.hnrb.App;
import com.renberex.hnrb.tools.ImageUpload;
import com.renberex.hnrb.view.dialog.SweetAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

public class DisclostUpLoadTask extends AsyncTask<String, Integer, String> {
	private Context con;
	private ArrayList<String> uploadFiles;
	private HashMap<String, String> map;
	private ProgressDialog dialog;
	private String fileKey;

	public DisclostUpLoadTask(Context con, ArrayList<String> uploadFiles,
			HashMap<String, String> map,String fileKey) {
		super();
		this.con = con;
		this.uploadFiles = uploadFiles;
		this.map = map;
		this.fileKey=fileKey;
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
		dialog.setTitle("正在上传...");
		dialog.show();

		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		ImageUpload upLoad = new ImageUpload(con);
		return upLoad
				.httpUpload(uploadFiles, map, params[0], fileKey);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		super.onProgressUpdate(values);
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		dialog.cancel();
		try {
			JSONObject jb=new JSONObject(result);
			// Status is compared as a string; JSONObject.getString returns the string form of the
			// value, so both 1 and "1" in the reply match.
			if((result!=null)&&jb.getString("Status").equals("1")){
				SweetAlertDialog sd = new SweetAlertDialog(((Activity) con),
						SweetAlertDialog.SUCCESS_TYPE);
				sd.setTitleText("提交成功！").setContentText("请耐心等待后台审核")
						.setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
							@Override
							public void onClick(SweetAlertDialog sweetAlertDialog) {
								sweetAlertDialog.cancel();
								((Activity)con).finish();
							}
						}).show();
			}else{
				// Any other Status shows the server's Message, falling back to the generic failure
				// text.
				App.getInstance().showToast(result == null ? "上传失败":(jb.getString("Message")==null?"上传失败":jb.getString("Message")));
			}
		} catch (Exception e) {
			// A reply that is not JSON or lacks a Status or Message key lands here and gets the
			// generic failure toast.
			e.printStackTrace();
			App.getInstance().showToast("上传失败");
		}
	}
}
