/*
 * ImageView that gets pinch zoom, drag, double-tap zoom and tap callbacks by handing its touches
 * to a PhotoViewAttacher created in the constructor. Each new drawable makes the attacher refit
 * the picture.
 */
package com.renberex.hnrb.photoview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** 可双指缩放、拖动、双击放大的图片 */
public class PhotoView extends ImageView {
	private final PhotoViewAttacher mAttacher;

	public PhotoView(Context context) {
		this(context, null);
	}

	public PhotoView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mAttacher = new PhotoViewAttacher(this);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		// The ImageView constructor can set a drawable from XML before mAttacher is assigned. This
		// check skips the refit then, and the attacher's own update runs once layout gives the
		// view a size.
		if (mAttacher != null) {
			mAttacher.update();
		}
	}

	public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
		mAttacher.setOnPhotoTapListener(listener);
	}
}
