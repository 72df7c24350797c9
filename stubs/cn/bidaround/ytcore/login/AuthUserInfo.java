// Stand-in for the YouTui SDK's signed-in user info: one account, shown through each platform's getters.
package cn.bidaround.ytcore.login;

public class AuthUserInfo {
	static final int QQ = 0, SINA = 1, WECHAT = 2, TENCENT_WB = 3;
	private final int platform;
	private final String openid, nick, gender, image;

	AuthUserInfo(int platform, String openid, String nick, String gender, String image) {
		this.platform = platform;
		this.openid = openid;
		this.nick = nick;
		this.gender = gender;
		this.image = image;
	}

	private String response() {
		return "{\"openid\":\"" + openid + "\",\"nickname\":\"" + nick + "\"}";
	}

	public boolean isQqPlatform() { return platform == QQ; }
	public String getQqUserInfoResponse() { return response(); }
	public String getQqOpenid() { return openid; }
	public String getQqGender() { return gender; }
	public String getQqImageUrl() { return image; }
	public String getQqNickName() { return nick; }

	public boolean isSinaPlatform() { return platform == SINA; }
	public String getSinaUserInfoResponse() { return response(); }
	public String getSinaUid() { return openid; }
	public String getSinaGender() { return gender; }
	public String getSinaName() { return nick; }
	public String getSinaProfileImageUrl() { return image; }
	public String getSinaScreenname() { return nick; }

	public boolean isTencentWbPlatform() { return platform == TENCENT_WB; }
	public String getTencentUserInfoResponse() { return response(); }
	public String getTencentWbOpenid() { return openid; }
	public String getTencentWbName() { return nick; }
	public String getTencentWbNick() { return nick; }
	public String getTencentWbBirthday() { return ""; }
	public String getTencentWbHead() { return image; }
	public String getTencentWbGender() { return gender; }

	public boolean isWechatPlatform() { return platform == WECHAT; }
	public String getWeChatUserInfoResponse() { return response(); }
	public String getWechatOpenId() { return openid; }
	public String getWechatCountry() { return ""; }
	public String getWechatImageUrl() { return image; }
	public String getWechatLanguage() { return ""; }
	public String getWechatNickName() { return nick; }
	public String getWechatProvince() { return ""; }
	public String getWechatSex() { return gender; }
}
