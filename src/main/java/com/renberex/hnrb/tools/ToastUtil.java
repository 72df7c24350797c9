/*
 * Shows a short toast with the application instance as context.
 */
package com.renberex.hnrb.tools;

import android.widget.Toast;

import com.renberex.hnrb.App;

public class ToastUtil {
	public static void showToast(String msg) {
		Toast.makeText(App.getInstance(), msg, Toast.LENGTH_SHORT).show();
	}
}
