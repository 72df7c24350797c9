// Stand-in for the YouTui SDK's third-party sign-in. The signed-in account comes from system
// properties: ytcore.auth.openid (unset: cancelled, "": failed), ytcore.auth.nickname,
// ytcore.auth.gender ("男"/"女"), ytcore.auth.image.
package cn.bidaround.ytcore.login;

import android.app.Activity;

public class AuthLogin {
	public void sinaAuth(Activity activity, AuthListener listener) {
		auth(AuthUserInfo.SINA, listener);
	}

	public void wechatAuth(Activity activity, AuthListener listener) {
		auth(AuthUserInfo.WECHAT, listener);
	}

	public void qqAuth(Activity activity, AuthListener listener) {
		auth(AuthUserInfo.QQ, listener);
	}

	private void auth(int platform, AuthListener listener) {
		String openid = System.getProperty("ytcore.auth.openid");
		if (openid == null) listener.onAuthCancel();
		else if (openid.isEmpty()) listener.onAuthFail();
		else listener.onAuthSucess(new AuthUserInfo(platform, openid,
				System.getProperty("ytcore.auth.nickname", ""),
				System.getProperty("ytcore.auth.gender", "男"),
				System.getProperty("ytcore.auth.image", "")));
	}
}
