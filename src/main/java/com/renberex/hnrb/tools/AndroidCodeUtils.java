/*
 * Derives a device code by MD5-hashing ANDROID_ID, Build.SERIAL and Build.MODEL joined as text; a
 * null ANDROID_ID joins as the text "null".
 */
package com.renberex.hnrb.tools;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class AndroidCodeUtils {
	/** 设备唯一码 */
	public static String getOnlyCode(Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(),
				Settings.Secure.ANDROID_ID);
		return MD5Util.encrypt(androidId + Build.SERIAL + Build.MODEL);
	}
}
