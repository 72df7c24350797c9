/*
 * A centered loading dialog using the discussDialog style, with its window sized to its content.
 * Back or a touch outside can dismiss it, so callers cannot count on it staying up until their
 * work ends.
 */
package com.renberex.hnrb.view.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.renberex.hnrb.R;

/**
* @description 自定义加载提示框
*/
@SuppressLint("ResourceAsColor")
public class LoadingDialog extends Dialog {

	public LoadingDialog(Context context, int theme) {
		super(context, theme);
	}

	public LoadingDialog(Context context) {
		this(context, R.style.discussDialog);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_loading_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.CENTER;
		// WRAP_CONTENT on both sides keeps the window at the layout's own size, unlike the
		// screen-width dialogs.
		wl.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
	}

}
