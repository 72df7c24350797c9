/*
 * A centered dialog built from layout_write_name_dialog; tapping outside or pressing back also
 * closes it.
 */
package com.renberex.hnrb.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityNickModify_;

/** 提示认证用户设置昵称："yes"去修改昵称，"no"关闭 */
public class WriteNameDialog extends Dialog implements View.OnClickListener {
	Activity activity;

	public WriteNameDialog(Activity activity) {
		super(activity, R.style.shareDialog);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_write_name_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.CENTER;
		// Width is four fifths of the screen, e.g. 864 px on a 1080 px screen; multiplying before
		// dividing avoids truncating early.
		wl.width = App.getScreenWidth() * 4 / 5;
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.yes).setOnClickListener(this);
		findViewById(R.id.no).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.yes) {
			ActivityNickModify_.intent(activity).start();
		}
		// cancel() runs for both buttons; for yes it runs after the activity is started.
		cancel();
	}
}
