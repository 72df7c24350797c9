/*
 * Reads the default display's metrics through the WindowManager service to report screen width and
 * height in pixels.
 */
package com.renberex.hnrb.tools;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DensityUtils {
	/**
	 * Each call fills a fresh DisplayMetrics, so values follow the current rotation rather than a
	 * cached size.
	 */
	private static DisplayMetrics metrics(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
				.getDefaultDisplay().getMetrics(dm);
		return dm;
	}

	public static int getWindowsWidth(Context context) {
		return metrics(context).widthPixels;
	}

	public static int getWindowHeight(Context context) {
		return metrics(context).heightPixels;
	}
}
