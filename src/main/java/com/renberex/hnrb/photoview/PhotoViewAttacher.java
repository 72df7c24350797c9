/*
 * Adds zoom and pan to an ImageView through three matrices. mBaseMatrix fits the drawable centred
 * in the view, mSuppMatrix holds the user's zoom and drag, and mDrawMatrix is the base followed by
 * the supplement. Touches go through onTouch into a scale detector and a gesture detector. Each
 * gesture changes mSuppMatrix and then calls checkAndDisplayMatrix, which removes empty margins
 * and applies the result. update resets everything whenever the drawable or the view size changes.
 */
package com.renberex.hnrb.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

/** 给ImageView加上缩放（最大3倍）、拖动、双击缩放与点击图片的回调 */
public class PhotoViewAttacher implements View.OnTouchListener, View.OnLayoutChangeListener {

	public interface OnPhotoTapListener {
		/** x、y为点击处在图片上的相对位置（0~1） */
		void onPhotoTap(View view, float x, float y);
	}

	/**
	 * Upper limit relative to the fitted size. The lower limit is 1, the fitted size itself.
	 */
	private static final float MAX_SCALE = 3f;
	private final ImageView mImageView;
	private final Matrix mBaseMatrix = new Matrix(), mSuppMatrix = new Matrix(), mDrawMatrix = new Matrix();
	private final RectF mRect = new RectF();
	/**
	 * Scratch array for reading matrix values in getScale, reused to avoid allocating on every
	 * gesture event.
	 */
	private final float[] mValues = new float[9];
	private final ScaleGestureDetector mScaleDetector;
	private final GestureDetector mGestureDetector;
	private OnPhotoTapListener mPhotoTapListener;

	public PhotoViewAttacher(ImageView imageView) {
		mImageView = imageView;
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
		imageView.addOnLayoutChangeListener(this);
		mScaleDetector = new ScaleGestureDetector(imageView.getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				float s = getScale();
				// The step is clamped so the total scale stays within [1, 3]. For example, at s =
				// 2.5 a factor of 1.5 is cut to min(1.5, 3 / 2.5) = 1.2, giving exactly 3. At s =
				// 1 a factor of 0.8 is raised to max(1 / 1, 0.8) = 1.
				float f = Math.max(1f / s, Math.min(detector.getScaleFactor(), MAX_SCALE / s));
				mSuppMatrix.postScale(f, f, detector.getFocusX(), detector.getFocusY());
				checkAndDisplayMatrix();
				return true;
			}
		});
		mGestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				// While two fingers are scaling, the focus movement is left to onScale so the
				// picture is not also dragged.
				if (mScaleDetector.isInProgress()) {
					return false;
				}
				// dx and dy are the distance scrolled, from the previous point to the current one,
				// so the picture moves by their negatives to follow the finger.
				mSuppMatrix.postTranslate(-dx, -dy);
				checkAndDisplayMatrix();
				// 拖到图片左右边缘后交给外层（ViewPager）翻页
				RectF r = getDisplayRect();
				// A 1 px tolerance counts a rect that is almost flush as at the edge. dx < 0 means
				// the finger moves right while the left edge already shows, and dx > 0 the
				// reverse. Only then may the parent take over the gesture.
				boolean atEdge = (dx < 0 && r.left >= -1) || (dx > 0 && r.right <= mImageView.getWidth() + 1);
				ViewParent parent = mImageView.getParent();
				if (parent != null) {
					parent.requestDisallowInterceptTouchEvent(!atEdge);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				// Below 2x the double tap zooms to 2x, otherwise it returns to the fitted 1x. At s
				// = 1 the factor is 2; at s = 2.4 it is 1 / 2.4.
				float f = (getScale() < 2f ? 2f : 1f) / getScale();
				mSuppMatrix.postScale(f, f, e.getX(), e.getY());
				checkAndDisplayMatrix();
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				RectF r = getDisplayRect();
				if (mPhotoTapListener != null && r.contains(e.getX(), e.getY())) {
					// Position is given as a fraction of the shown picture. A rect from x 0 to 200
					// tapped at x 50 gives 0.25. Taps outside the picture are ignored.
					mPhotoTapListener.onPhotoTap(mImageView, (e.getX() - r.left) / r.width(), (e.getY() - r.top) / r.height());
				}
				return true;
			}
		});
	}

	public void setOnPhotoTapListener(OnPhotoTapListener listener) {
		mPhotoTapListener = listener;
	}

	/** 图片或视图尺寸变化后，重新按居中适配显示 */
	public void update() {
		Drawable d = mImageView.getDrawable();
		mBaseMatrix.reset();
		mSuppMatrix.reset();
		if (d != null && mImageView.getWidth() > 0 && mImageView.getHeight() > 0) {
			mBaseMatrix.setRectToRect(new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight()),
					new RectF(0, 0, mImageView.getWidth(), mImageView.getHeight()), Matrix.ScaleToFit.CENTER);
		}
		mImageView.setImageMatrix(getDrawMatrix());
	}

	@Override
	public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
		// Runs update only when the width or height changed, not on a mere move, so a zoom
		// survives layouts that keep the size.
		if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
			update();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// With no drawable, false lets the view handle the touch normally.
		if (mImageView.getDrawable() == null) {
			return false;
		}
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN && v.getParent() != null) {
			// Parents are stopped from intercepting from the first finger down. onScroll later
			// releases this when the picture is dragged against a side edge.
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		mScaleDetector.onTouchEvent(ev);
		mGestureDetector.onTouchEvent(ev);
		// Always consumes the event, so the view keeps receiving the whole gesture even when
		// neither detector acts on it.
		return true;
	}

	private float getScale() {
		mSuppMatrix.getValues(mValues);
		// Only the supplement's X scale is read. It equals the zoom over the fitted size because
		// scaling here is always uniform.
		return mValues[Matrix.MSCALE_X];
	}

	private Matrix getDrawMatrix() {
		mDrawMatrix.set(mBaseMatrix);
		mDrawMatrix.postConcat(mSuppMatrix);
		return mDrawMatrix;
	}

	/**
	 * Returns the shared mRect, which the next call overwrites, so callers use it immediately and
	 * do not keep it.
	 */
	private RectF getDisplayRect() {
		Drawable d = mImageView.getDrawable();
		if (d == null) {
			mRect.setEmpty();
		} else {
			mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			getDrawMatrix().mapRect(mRect);
		}
		return mRect;
	}

	/** 不让图片留出多余的空白：比视图小时居中，比视图大时贴边 */
	private void checkAndDisplayMatrix() {
		RectF r = getDisplayRect();
		float w = mImageView.getWidth(), h = mImageView.getHeight(), dx = 0, dy = 0;
		if (r.height() <= h) {
			// A picture no taller than the view is centred. For example, view height 800 and
			// picture height 600 with its top at 50 gives dy = (800 - 600) / 2 - 50 = 50, moving
			// the top to 100.
			dy = (h - r.height()) / 2 - r.top;
		} else if (r.top > 0) {
			// A taller picture whose top has moved below 0 is pulled back up flush. The next
			// branch does the same for the bottom edge.
			dy = -r.top;
		} else if (r.bottom < h) {
			dy = h - r.bottom;
		}
		if (r.width() <= w) {
			dx = (w - r.width()) / 2 - r.left;
		} else if (r.left > 0) {
			dx = -r.left;
		} else if (r.right < w) {
			dx = w - r.right;
		}
		mSuppMatrix.postTranslate(dx, dy);
		mImageView.setImageMatrix(getDrawMatrix());
	}
}
