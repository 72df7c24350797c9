/*
 * Draws a spinning arc that lengthens and shortens, redrawing about every 16 ms while visible.
 */
package com.renberex.hnrb.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import com.renberex.hnrb.R;

/** 转动的圆弧加载提示，线宽取自borderWidth */
public class CircularProgress extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF oval = new RectF();

	public CircularProgress(Context context) {
		this(context, null);
	}

	public CircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularProgress);
		// Stroke width comes from borderWidth, defaulting to 3 dp in pixels.
		float border = a.getDimension(R.styleable.CircularProgress_borderWidth, 3 * getResources().getDisplayMetrics().density);
		a.recycle();
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeWidth(border);
		paint.setColor(getResources().getColor(R.color.red));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = paint.getStrokeWidth() / 2;
		// Insetting by half the stroke keeps the whole stroke inside the padding.
		oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
		long t = SystemClock.uptimeMillis();
		// One turn per 2000 ms: at t % 2000 = 500 the arc starts at 90 degrees. The sweep goes 270
		// to 30 and back every 1600 ms: t % 1600 of 0, 400 and 800 give 270, 150 and 30.
		float start = (t % 2000) * 360f / 2000;
		float sweep = 30 + 240 * Math.abs((t % 1600) / 800f - 1);
		canvas.drawArc(oval, start, sweep, false, paint);
		// When not VISIBLE the loop stops, and it resumes when the view is next drawn.
		if (getVisibility() == VISIBLE) {
			postInvalidateDelayed(16);
		}
	}
}
