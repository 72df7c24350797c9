/*
 * Returns the external cache directory, else internal cache, created if needed, ending in "/".
 */
package com.renberex.hnrb.tools;

import android.content.Context;

import java.io.File;

public class SDCardUtils {
	/** 缓存目录，以"/"结尾；无外部存储时用内部缓存 */
	public static String getExternalCacheDir(Context context) {
		File dir = context.getExternalCacheDir();
		if (dir == null) {
			dir = context.getCacheDir();
		}
		dir.mkdirs();
		return dir.getAbsolutePath() + "/";
	}
}
