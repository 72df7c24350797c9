// Stand-in for the YouTui SDK's third-party sign-in callback.
package cn.bidaround.ytcore.login;

public interface AuthListener {
	void onAuthSucess(AuthUserInfo userinfo);

	void onAuthFail();

	void onAuthCancel();
}
