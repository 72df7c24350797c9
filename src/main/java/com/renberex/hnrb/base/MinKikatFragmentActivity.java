/*
 * FragmentActivity base with the same translucent-status-bar step as MinKikatActivity. It adds two
 * reflective helpers: one reads the MIUI version from a system property, the other toggles dark
 * status-bar text through a MIUI window method. Both catch their failures, so on other systems
 * they return false or only log.
 */
package com.renberex.hnrb.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Window;
import android.view.WindowManager;

/** 4.4及以上透明状态栏 */
public class MinKikatFragmentActivity extends FragmentActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}

	/** 是否MIUI V6及以上 */
	public boolean isMiUIV6() {
		try {
			Class<?> c = Class.forName("android.os.SystemProperties");
			String name = (String) c.getMethod("get", String.class, String.class)
					.invoke(null, "ro.miui.ui.version.name", "");
			// "V8" passes (8 >= 6) and "V5" does not. An empty property fails startsWith. A suffix
			// that is not a plain integer makes parseInt throw, and the catch turns that into
			// false.
			return name.startsWith("V") && Integer.parseInt(name.substring(1)) >= 6;
		} catch (Exception e) {
			return false;
		}
	}

	/** MIUI状态栏文字颜色，darkmode为1时深色文字 */
	public void setStatusBarTextColor(Activity activity, int darkmode) {
		Window window = activity.getWindow();
		try {
			Class<?> lp = Class.forName("android.view.MiuiWindowManager$LayoutParams");
			int flag = lp.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(lp);
			// setExtraFlags takes a value and a mask. The mask is always the dark-mode flag, so
			// darkmode 1 sets that bit and any other value clears it.
			window.getClass().getMethod("setExtraFlags", int.class, int.class)
					.invoke(window, darkmode == 1 ? flag : 0, flag);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
