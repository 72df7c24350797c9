/*
 * Blurs a mutable ARGB_8888 copy of the input with sliding-window box averages, leaving the source
 * bitmap unchanged. Each blurRows call averages along rows and writes the result transposed, so a
 * second call with width and height swapped blurs the columns and restores the original
 * orientation in pix.
 */
package com.renberex.hnrb.tools;

import android.content.Context;
import android.graphics.Bitmap;

/** 模糊处理 */
public class FilalUtiles {
	/** 盒式模糊，横竖各两遍，返回新的位图 */
	public static Bitmap fastblur(Context context, Bitmap sentBitmap, int radius) {
		Bitmap bitmap = sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		if (radius < 1) {
			// A radius below 1 returns the plain copy, skipping the pixel work.
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		for (int pass = 0; pass < 2; pass++) {
			blurRows(pix, tmp, w, h, radius);
			blurRows(tmp, pix, h, w, radius);
		}
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/** 对每行做滑动窗口平均，结果转置写入out */
	private static void blurRows(int[] in, int[] out, int w, int h, int r) {
		// The window spans 2r+1 pixels, e.g. r = 2 averages 5; indices past either edge clamp to
		// the first or last pixel.
		int div = 2 * r + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			int a = 0, red = 0, g = 0, b = 0;
			for (int i = -r; i <= r; i++) {
				int p = in[row + Math.min(Math.max(i, 0), w - 1)];
				a += p >>> 24;
				red += (p >> 16) & 0xff;
				g += (p >> 8) & 0xff;
				b += p & 0xff;
			}
			for (int x = 0; x < w; x++) {
				// Integer division truncates each channel, so averages round down.
				out[x * h + y] = ((a / div) << 24) | ((red / div) << 16) | ((g / div) << 8) | (b / div);
				// Adding the entering pixel and subtracting the leaving one keeps the running sum
				// current at constant cost per step.
				int pin = in[row + Math.min(x + r + 1, w - 1)];
				int pout = in[row + Math.max(x - r, 0)];
				a += (pin >>> 24) - (pout >>> 24);
				red += ((pin >> 16) & 0xff) - ((pout >> 16) & 0xff);
				g += ((pin >> 8) & 0xff) - ((pout >> 8) & 0xff);
				b += (pin & 0xff) - (pout & 0xff);
			}
		}
	}
}
