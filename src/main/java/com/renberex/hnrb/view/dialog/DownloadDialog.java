/*
 * A bottom-anchored progress dialog for an offline download. Back and outside touches cannot
 * dismiss it; the only way out is its cancel text, which closes the dialog and cancels the
 * OfflineDownloadTask passed in. The caller pushes updates through setMessage and setProgress.
 * Those calls must come after the dialog has been shown, because the views are looked up in
 * onCreate.
 */
package com.renberex.hnrb.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.task.OfflineDownloadTask;
import com.renberex.hnrb.view.CustomFontTextView;

@SuppressLint("ResourceAsColor")
public class DownloadDialog extends Dialog implements View.OnClickListener {
	CustomFontTextView downloadLocation, downloadNumber, cancle;
	ProgressBar progressBar;
	Activity activity;
	OfflineDownloadTask task;

	public DownloadDialog(Context context, int theme) {
		super(context, theme);
	}

	public DownloadDialog(Activity activity, OfflineDownloadTask task) {
		this(activity, R.style.shareDialog);
		this.activity = activity;
		this.task = task;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_download_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		setCancelable(false);
		setCanceledOnTouchOutside(false);
		downloadLocation = (CustomFontTextView) findViewById(R.id.downloadLocation);
		downloadNumber = (CustomFontTextView) findViewById(R.id.downloadNumber);
		cancle = (CustomFontTextView) findViewById(R.id.cancle);
		cancle.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
	}

	/**
	 * The two values are shown side by side, with the second prefixed by a slash. For example,
	 * name "3" and location "10" display as "3" and "/10".
	 */
	public void setMessage(String name, String location) {
		downloadLocation.setText(name);
		downloadNumber.setText("/" + location);
	}

	public void setProgress(int size) {
		progressBar.setProgress(size);
		// Only an exact 100 relabels the button. Tapping it afterwards still runs the same cancel
		// path.
		if (size == 100) {
			cancle.setText("离线完成");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cancle:
			cancel();
			// The null check covers a dialog built with the theme-only constructor, which sets no
			// task.
			if (task != null) {
				task.cancel(true);
			}
			break;

		default:
			break;
		}
	}
}
