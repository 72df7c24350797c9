// Stand-in for the YouTui share SDK's share callback.
package cn.bidaround.ytcore;

import cn.bidaround.ytcore.data.YtPlatform;

public interface YtShareListener {
	void onSuccess(YtPlatform platform, String result);

	void onError(YtPlatform platform, String error);

	void onCancel(YtPlatform platform);
}
