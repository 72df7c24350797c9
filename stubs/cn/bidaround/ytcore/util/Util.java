// Stand-in for the YouTui share SDK's file helpers.
package cn.bidaround.ytcore.util;

import android.graphics.Bitmap;
import android.os.Environment;

import cn.bidaround.ytcore.data.ShareData;

import java.io.File;
import java.io.FileOutputStream;

public class Util {
	public static String getSDCardPath() {
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}

	public static void savePicToSd(Bitmap bitmap, String name, ShareData data, String type) {
		if (bitmap == null) return;
		File file = new File(getSDCardPath() + "/youtui/" + name + ".png");
		file.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			if (data != null) data.setImagePath(file.getAbsolutePath());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
