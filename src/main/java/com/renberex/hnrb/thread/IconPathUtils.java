package com.renberex.hnrb.thread;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import cn.bidaround.ytcore.data.ShareData;
import cn.bidaround.ytcore.util.Util;

import com.renberex.hnrb.R;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;

public class IconPathUtils {
	// 获取应用图标文件路径，不存在时先保存到缓存目录
		public static String getIconPath(Context context) {
			File file = new File(StorageUtils.getCacheDirectory(context),
					"ic_launcher.png");
			// The icon is written only once; later calls reuse the cached file even if the
			// drawable changes.
			if (!file.exists()) {
				Bitmap pic = BitmapFactory.decodeResource(context.getResources(),
						R.drawable.icon120);
				SavePic(pic, file);

				// The bitmap is recycled only after SavePic has used it, and only if decoding
				// returned one.
				if (pic != null && !pic.isRecycled()) {
					pic.recycle();
				}
			}
			return file.getAbsolutePath();
		}

		/**
		 * save the picture to the given file
		 * @param pic the bitmap
		 * @param file the file you save the picture
		 */
		public static void SavePic(Bitmap pic, File file) {
			try {
				// The stream is never closed here, so the written data depends on the buffered
				// output being flushed.
				FileOutputStream stream = new FileOutputStream(file);
				// Quality 100 is ignored for PNG, which is lossless; a null bitmap is caught here
				// and only printed.
				pic.compress(Bitmap.CompressFormat.PNG, 100, stream);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
		 
		public static String getSdcardImagePath(Context mCtx, ShareData data) {
			// this is the picture path when you choose to save the picture on sd card
			String sdcardPath = Util.getSDCardPath() + "/youtui";
			String imagePath = sdcardPath + "/logo.png";
			File file = new File(imagePath);
			// The returned path is the same whether or not saving succeeds, so callers get it even
			// when no file exists.
			if (!file.exists()) {
				// save the default logo when the logo is not exists
				Bitmap mBitmap = BitmapFactory.decodeResource(
						mCtx.getResources(), R.drawable.icon120);

				Util.savePicToSd(mBitmap, "logo", data, "res");

			}
			return imagePath;
		}
}
