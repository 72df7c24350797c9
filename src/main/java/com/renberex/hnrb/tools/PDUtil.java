/*
 * Holds one shared progress dialog: show() first dismisses the previous one, and the actual
 * dismissal is posted to the main thread.
 */
package com.renberex.hnrb.tools;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** 全局共用的一个进度框 */
public class PDUtil {
	private static volatile ProgressDialog dialog;
	private static Handler handler = new Handler(Looper.getMainLooper());

	public static void show(Context context) {
		dissmissProgressDialog();
		dialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_LIGHT);
		dialog.setMessage("正在加载...");
		dialog.setCanceledOnTouchOutside(false);
		dialog.show();
	}

	/** 可在任意线程调用 */
	public static void dissmissProgressDialog() {
		// The dialog is captured and the field cleared before posting, so the posted task closes
		// this dialog even if show() stores a new one in the meantime.
		final ProgressDialog d = dialog;
		dialog = null;
		if (d == null) {
			return;
		}
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (d.isShowing()) {
					d.dismiss();
				}
			}
		});
	}
}
