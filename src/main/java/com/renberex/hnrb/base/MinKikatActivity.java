/*
 * Base Activity that, on API 19 (KitKat) and above, asks its window for a translucent status bar
 * right after the normal onCreate, so subclasses get it just by extending it.
 */
package com.renberex.hnrb.base;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

/** 4.4及以上透明状态栏 */
public class MinKikatActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		}
	}
}
