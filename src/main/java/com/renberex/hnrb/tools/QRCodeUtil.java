/*
 * Encodes text as a QR bitmap with ZXing and fills in black and white pixels. It can draw a logo
 * in the center and write the result to a JPEG file.
 */
package com.renberex.hnrb.tools;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

/** 二维码生成 */
public class QRCodeUtil {
	/** 生成中间带logo的二维码，并尝试保存到filePath；失败返回null */
	public static Bitmap createQRImage(String content, int widthPix, int heightPix,
			Bitmap logoBm, String filePath) {
		try {
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// H is the highest QR error-correction level, which helps the code still decode with
			// its center covered by the logo; margin 1 leaves a one-module border.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);
			hints.put(EncodeHintType.MARGIN, 1);
			BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE,
					widthPix, heightPix, hints);
			int[] pixels = new int[widthPix * heightPix];
			for (int y = 0; y < heightPix; y++) {
				for (int x = 0; x < widthPix; x++) {
					// Pixels are row-major at index y*width+x: opaque black for set modules and
					// opaque white for the rest.
					pixels[y * widthPix + x] = matrix.get(x, y) ? 0xff000000 : 0xffffffff;
				}
			}
			Bitmap bitmap = Bitmap.createBitmap(widthPix, heightPix, Bitmap.Config.ARGB_8888);
			bitmap.setPixels(pixels, 0, widthPix, 0, 0, widthPix, heightPix);
			if (logoBm != null) {
				// The logo is a square one fifth of the shorter side, centered: for 500x400 it is
				// 80 pixels wide at left 210, top 160.
				int size = Math.min(widthPix, heightPix) / 5;
				int left = (widthPix - size) / 2;
				int top = (heightPix - size) / 2;
				new Canvas(bitmap).drawBitmap(logoBm, null,
						new Rect(left, top, left + size, top + size), null);
			}
			if (filePath != null) {
				// A failed file write is only printed and the bitmap is still returned; failures
				// above return null instead.
				try {
					FileOutputStream out = new FileOutputStream(filePath);
					bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
					out.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
