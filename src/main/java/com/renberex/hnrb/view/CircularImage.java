/*
 * Draws the normal ImageView output into an offscreen bitmap, then paints a circle whose shader
 * samples that bitmap.
 */
package com.renberex.hnrb.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 圆形头像：先按ImageView的方式画到位图，再以圆形画出 */
public class CircularImage extends ImageView {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap buffer;
	private Canvas bufferCanvas;

	public CircularImage(Context context) {
		super(context);
	}

	public CircularImage(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircularImage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int w = getWidth(), h = getHeight();
		if (getDrawable() == null || w == 0 || h == 0) {
			return;
		}
		// The bitmap, its canvas and the shader are rebuilt only when the size changes; the shader
		// samples the live bitmap, so redrawing into it each frame updates the circle.
		if (buffer == null || buffer.getWidth() != w || buffer.getHeight() != h) {
			buffer = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			bufferCanvas = new Canvas(buffer);
			paint.setShader(new BitmapShader(buffer, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
		}
		// Clearing first stops the previous frame showing through transparent areas.
		buffer.eraseColor(Color.TRANSPARENT);
		super.onDraw(bufferCanvas);
		// The largest centered circle: for 200x100 the center is (100, 50) and the radius 50.
		canvas.drawCircle(w / 2f, h / 2f, Math.min(w, h) / 2f, paint);
	}
}
