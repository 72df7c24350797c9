/*
 * Static helper that copies the given strings into a ShareData for the sharing library and picks
 * which single image field to fill.
 */
package com.renberex.hnrb.weight.dialog;

import android.content.Context;

import cn.bidaround.ytcore.data.ShareData;

import com.renberex.hnrb.thread.IconPathUtils;

/** 组装分享内容 */
public class ShareDataDialog {

	/** 没有图片地址时，分享imagePath处的图片，再没有就分享应用图标 */
	public static ShareData initShareData(Context context, String title, String text, String imageUrl, String targetUrl,
			String imagePath, String targetId) {
		ShareData data = new ShareData();
		data.setTitle(title);
		data.setText(text);
		data.setTargetUrl(targetUrl);
		data.setTargetId(targetId);
		// An empty URL counts as missing, so only one image field is set. With imageUrl "" and
		// imagePath null, the icon path is used.
		if (imageUrl != null && imageUrl.length() > 0) {
			data.setImageUrl(imageUrl);
		} else {
			data.setImagePath(imagePath != null ? imagePath : IconPathUtils.getIconPath(context));
		}
		return data;
	}
}
