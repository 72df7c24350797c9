/*
 * Builds Universal Image Loader options that show a single drawable while loading, for empty URIs
 * and on failure.
 */
package com.renberex.hnrb.tools;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class DIOUtil {
	public static DisplayImageOptions options(int drawable) {
		// RGB_565 halves bitmap memory compared with ARGB_8888 but drops alpha; caching is on for
		// both memory and disk.
		return new DisplayImageOptions.Builder().showImageOnLoading(drawable)
				.showImageForEmptyUri(drawable).showImageOnFail(drawable)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
	}
}
