// Stand-in for the YouTui share SDK's platform list.
package cn.bidaround.ytcore.data;

public enum YtPlatform {
	PLATFORM_SINAWEIBO, PLATFORM_WECHAT, PLATFORM_WECHATMOMENTS, PLATFORM_QQ, PLATFORM_QZONE
}
