/*
 * Downloads an update APK into the app's external files directory, shows progress in a custom
 * notification with id 2, and opens the system package installer when done. onPreExecute builds
 * and posts the notification. doInBackground streams the file and publishes total and downloaded
 * sizes in KB. onProgressUpdate throttles notification refreshes from those sizes. doInBackground
 * keeps the file only if its byte count equals the response's content length and its signature
 * matches the installed app; otherwise it returns null or a deleted file, and onPostExecute then
 * shows a retry message. Cancellation removes the notification and, unless the update was started
 * from settings, closes the activity.
 */
package com.renberex.hnrb.task;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.RemoteException;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.renberex.hnrb.App;
import com.renberex.hnrb.MainActivity;
import com.renberex.hnrb.R;
import com.renberex.hnrb.tools.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;

public class UpdateTask extends AsyncTask<Object, Float, File> {
	/**
	 * Last total size in KB from onProgressUpdate, reused by onPostExecute for the final
	 * "total/total" label.
	 */
	Float fileSize;
	private Activity activity;
	private String url;
	private boolean isSetting;// 是否是系统设置里面点击的更新

	private NotificationManager manager;
	private Notification notification;
	private RemoteViews contentView;
	/**
	 * KB downloaded at the last notification refresh, used to throttle refreshes.
	 */
	float downSize = 0;

	private static final int OverTime = 5000;// 连接超时时间(单位：毫秒)

	public UpdateTask(Activity activity, String url, boolean isSetting) {
		this.activity = activity;
		this.url = url;
		this.isSetting = isSetting;
	}

	@Override
	protected void onPreExecute() {

		// 判断网络是否可用
		if (!App.getInstance().isNetworkConnected(activity)) {
			App.getInstance().showToast("网络不可用");
			cancel(true);
		}

		// manager must be set here because every later notify call and onCancelled depend on it.
		manager = (NotificationManager) activity
				.getSystemService(Context.NOTIFICATION_SERVICE);
		try {
			setNotification();
		} catch (RemoteException e) {

			e.printStackTrace();
		}
		manager.notify(2, notification);

		ToastUtil.showToast("已转到后台下载，下载进度可在通知栏中查看");

	}

	@Override
	protected File doInBackground(Object... params) {
		File apk = null;
		// 判断更新的url
		if (TextUtils.isEmpty(url)) {
			App.getInstance().Log.e("更新网址为空");
			return apk;
		}

		// 判断SD卡状态
		if (!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			App.getInstance().Log.e("SD卡读取失败");
			return apk;
		}

		// 获取文件名称
		String file_name = null;
		try {
			// The file name is the text after the last '/', e.g. "a/b/app.apk" gives "app.apk"; a
			// URL without '/' gives the whole string, since -1 + 1 = 0.
			file_name = url.substring(url.lastIndexOf("/") + 1, url.length());
		} catch (Exception e) {
			App.getInstance().Log.e("更新文件名获取失败");
			return null;
		}

		// 下载文件
		HttpClient client = new HttpClient();
		GetMethod method = new GetMethod(url);

		// 设置链接超时和 Socket 超时，超时间设为5秒，单位：毫秒
		client.getHttpConnectionManager().getParams()
				.setConnectionTimeout(OverTime);
		client.getParams().setSoTimeout(OverTime);

		apk = new File(activity.getExternalFilesDir(""), file_name);
		try {
			// Removes any earlier file of the same name so an old download is not taken for the
			// new one.
			apk.delete();//删除旧文件

			// 执行GET方法
			int code = client.executeMethod(method);

			if (code == HttpStatus.SC_OK) {
				InputStream is = method.getResponseBodyAsStream();
				FileOutputStream os = new FileOutputStream(apk);
				long count = 0;
				byte[] buffer = new byte[1024];
				while (true) {
					int inByte = is.read(buffer, 0, buffer.length);
					if (inByte == -1) {
						break;
					} else if (isCancelled()) {
						break;
					} else {
						os.write(buffer, 0, inByte);
						count += inByte;
						this.publishProgress(method.getResponseContentLength() / 1024F,
								count / 1024F);
					}
				}
				is.close();
				os.close();

				// Complete only when the bytes written equal the content length exactly, e.g.
				// 5,242,880 expected but 5,000,000 read deletes the file and returns null.
				if (count != method.getResponseContentLength()) {
					apk.delete();//文件下载不全，删除该文件
					return apk = null;
				} else if (!isSignedAsThisApp(apk)) {
					App.getInstance().Log.e("更新安装包签名校验失败");
					apk.delete();
					return apk = null;
				} else {
					return apk;
				}
			} else {
				App.getInstance().Log.e("更新安装包下载失败，错误码 >>> " + code);
				// Nothing was written and the file was deleted above, so onPostExecute's exists()
				// check sends this case to the failure branch.
				return apk;
			}
		} catch (Exception e) {
			apk.delete();
			apk = null;
			App.getInstance().Log.e("更新安装包下载失败，" + e.toString());
			return apk;
		} finally {
			try {
				// Runs on every path; errors while releasing are ignored.
				method.releaseConnection();
				client.getHttpConnectionManager().closeIdleConnections(0);
			} catch (Exception e) {

			}
		}
	}

	@Override
	protected void onProgressUpdate(Float... values) {
		fileSize = values[0];
		// Refreshes only after more than 300 KB arrive, e.g. downSize 0 and 350 KB read triggers
		// an update and sets downSize to 350, so the next refresh needs more than 650.
		if ((values[1] - downSize) > 300f) {
			notification.contentView.setProgressBar(R.id.progressBar, 100,
					(int) ((values[1] / values[0]) * 100.0), false);
			notification.contentView.setTextViewText(
					R.id.pb_tv,
					new StringBuilder(kbToMb(values[1])).append("/")
							.append(kbToMb(values[0])).toString());
			manager.notify(2, notification);
			downSize = values[1];

		}
	}

	@Override
	protected void onPostExecute(File apk) {
		if (isCancelled()) {
			return;
		}
		// Covers both a null result and a non-200 result whose file was never created.
		if (apk != null && apk.exists()) {
			notification.contentView.setProgressBar(R.id.progressBar, 100, 100,
					false);
			notification.contentView.setTextViewText(R.id.pb_tv,
					new StringBuilder(kbToMb(fileSize)).append("/").append(kbToMb(fileSize)).toString());
			notification.contentView.setTextViewText(R.id.tip, "下载成功");
			notification.contentView.setTextColor(R.id.tip, Color.RED);
			manager.notify(2, notification);

			Intent intent = new Intent(Intent.ACTION_VIEW);
			// Required because the installer activity is started from outside the current task's
			// normal flow.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(apk),
					"application/vnd.android.package-archive");
			activity.startActivity(intent);
			if (!isSetting) {
				activity.finish();//关闭当前界面
			}
		} else {
			notification.contentView.setTextViewText(R.id.tip, "下载失败,点击重试");
			notification.contentView.setTextColor(R.id.tip, Color.RED);
			manager.notify(2, notification);
		}
	}

	@Override
	protected void onCancelled() {

		super.onCancelled();
		if (!isSetting) {//不是在设置中点击的更新
			activity.finish();					
		}
		manager.cancel(2);
	}

	@SuppressWarnings("deprecation")
	void setNotification() throws RemoteException {
		String pkg = activity.getPackageName();
		// The layout must contain the progressBar, pb_tv and tip views that this class updates.
		contentView = new RemoteViews(pkg, R.layout.download_app_notification);
		NotificationCompat.Builder builder = null;

		// 生成notification
		builder = new NotificationCompat.Builder(activity).setContent(
				contentView).setOngoing(true);
		notification = builder.build();

		notification.contentView = contentView;
		notification.icon = R.drawable.icon120;
		notification.tickerText = "开始更新";
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		// FLAG_NO_CLEAR keeps the user from swiping the progress notification away while it runs.
		notification.flags |= Notification.FLAG_NO_CLEAR;
		notification.defaults = Notification.DEFAULT_SOUND;
		notification.when = System.currentTimeMillis();

		// 点击通知时启动MainActivity
		PendingIntent contentIntent = PendingIntent.getActivity(activity, 0,
				new Intent(activity, MainActivity.class), 0);
		notification.contentIntent = contentIntent;
	}

	private boolean isSignedAsThisApp(File apk) {
		PackageManager pm = activity.getPackageManager();
		String pkg = activity.getPackageName();
		PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(),
				PackageManager.GET_SIGNATURES);
		// The archive must parse, carry signatures and declare this app's package name before its
		// signatures are compared.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !pkg.equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(pkg,
					PackageManager.GET_SIGNATURES);
			// Signatures must match element by element and in the same order.
			return installed.signatures != null
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	String kbToMb(float kb) {
		// Rounds KB to the nearest whole MB, e.g. 1536 KB is 1.5, which gives "2Mb", and 300 KB
		// gives "0Mb".
		long size = Math.round(kb / 1024.0);
		return new StringBuilder(String.valueOf(size)).append("Mb").toString();
	}
}
