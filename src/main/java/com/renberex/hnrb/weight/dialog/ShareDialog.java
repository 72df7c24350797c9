/*
 * Bottom sheet of share targets for one ShareData. Each tap closes the sheet. A social target is
 * mapped to a YtPlatform and passed to YtCore.share together with the listener field, whose
 * callbacks send success to an optional ShareListener and otherwise show toasts. The browser entry
 * opens the target URL directly instead of sharing.
 */
package com.renberex.hnrb.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.YtShareListener;
import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;

/** 底部分享面板：微信、朋友圈、QQ、QQ空间、新浪微博、浏览器打开 */
public class ShareDialog extends Dialog implements View.OnClickListener {

	/**
	 * Called only on success, with the YtPlatform constant's name, for example PLATFORM_WECHAT.
	 * When a listener is set, it replaces the success toast.
	 */
	public interface ShareListener {
		void setShare(String platformName);
	}

	Activity activity;
	ShareData shareData;
	ShareListener shareListener;

	/** 分享结果：成功时交给ShareListener，没有设置时提示“分享成功” */
	public YtShareListener listener = new YtShareListener() {
		@Override
		public void onSuccess(YtPlatform platform, String result) {
			if (shareListener != null) {
				shareListener.setShare(platform.name());
			} else {
				YtToast.showS(activity, "分享成功");
			}
		}

		@Override
		public void onError(YtPlatform platform, String error) {
			YtToast.showS(activity, "分享失败");
		}

		@Override
		public void onCancel(YtPlatform platform) {
			YtToast.showS(activity, "取消分享");
		}
	};

	public ShareDialog(Activity activity, ShareData shareData) {
		super(activity, R.style.shareDialog);
		this.activity = activity;
		this.shareData = shareData;
	}

	public void setShareListener(ShareListener shareListener) {
		this.shareListener = shareListener;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_share_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		// Each of these ids must exist in layout_share_dialog, because a null from findViewById
		// would throw here. cancle needs no case, since the dismiss at the end of onClick is all
		// it does.
		int[] ids = { R.id.weixin, R.id.friends, R.id.qq, R.id.QQzone, R.id.weibo_sina, R.id.browser, R.id.cancle };
		for (int id : ids) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		// Stays null for the browser and cancel entries, so neither of them reaches the share
		// call.
		YtPlatform platform = null;
		switch (v.getId()) {
		case R.id.weixin:
			platform = YtPlatform.PLATFORM_WECHAT;
			break;
		case R.id.friends:
			platform = YtPlatform.PLATFORM_WECHATMOMENTS;
			break;
		case R.id.qq:
			platform = YtPlatform.PLATFORM_QQ;
			break;
		case R.id.QQzone:
			platform = YtPlatform.PLATFORM_QZONE;
			break;
		case R.id.weibo_sina:
			platform = YtPlatform.PLATFORM_SINAWEIBO;
			break;
		case R.id.browser:
			// Without shareData or a target URL, the browser entry only closes the sheet.
			if (shareData != null && shareData.getTargetUrl() != null) {
				activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(shareData.getTargetUrl())));
			}
			break;
		}
		// The sheet is dismissed first. The share call is given the activity, not this dialog, so
		// it does not need the sheet to stay open.
		dismiss();
		if (platform != null) {
			YtCore.getInstance().share(activity, platform, listener, shareData);
		}
	}
}
