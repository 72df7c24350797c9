/*
 * Converts dp values using the context's display metrics.
 */
package com.renberex.hnrb.tools;

import android.content.Context;
import android.util.DisplayMetrics;

public class DisplayUtil {
	public static int dp2px(Context context, float dpValue) {
		// Adding 0.5 rounds to nearest before the int cast: 3dp at density 1.5 gives 4.5 + 0.5 =
		// 5.
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static float dp2sp(Context context, float dpValue) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// Dividing by scaledDensity gives an sp size that renders at the same pixels; it equals
		// the dp value when font scale is 1.
		return dpValue * dm.density / dm.scaledDensity;
	}
}
