/*
 * A CheckedTextView that, unless the app reports that the system font is in use, swaps its
 * typeface for one loaded from the bundled asset fonts/font.ttf; each constructor forwards to the
 * matching superclass constructor and then calls init.
 */
package com.renberex.hnrb.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.renberex.hnrb.App;

/**
 * 自定义Checkedtextview
 *
 */
public class CustomFontCheckedTextView extends CheckedTextView {
	
	public CustomFontCheckedTextView(Context context, AttributeSet attrs,
			int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}
	
	public CustomFontCheckedTextView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}
	
	public CustomFontCheckedTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CustomFontCheckedTextView(Context context) {
		super(context);
		init(context);
	}

	private void init(Context context) {
		// 判断是否创建自定义Typeface
		if (!App.getInstance().isSystemFont()) {
			// Unlike CustomFontTextView, which reuses App's shared mFont, this builds a new
			// Typeface from the asset each time a view is constructed.
			Typeface font = Typeface.createFromAsset(context.getAssets(),
					"fonts/font.ttf");
			setTypeface(font);
		}
	}
}
