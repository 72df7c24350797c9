// Stand-in for the YouTui share SDK entry point (no Maven package). Share outcome comes from the
// system property "ytcore.share" ("error" or "cancel"; anything else means success).
package cn.bidaround.ytcore;

import android.app.Activity;

import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;

public class YtCore {
	private static final YtCore INSTANCE = new YtCore();

	public static void init(Activity activity) {
	}

	public static YtCore getInstance() {
		return INSTANCE;
	}

	public void share(Activity activity, YtPlatform platform, YtShareListener listener, ShareData data) {
		if (listener == null) return;
		String r = System.getProperty("ytcore.share", "");
		if (r.equals("error")) listener.onError(platform, "share failed");
		else if (r.equals("cancel")) listener.onCancel(platform);
		else listener.onSuccess(platform, data == null ? null : data.getTargetUrl());
	}
}
