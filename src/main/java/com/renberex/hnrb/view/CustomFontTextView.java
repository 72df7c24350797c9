/*
 * A TextView that applies the app-wide typeface held in App's mFont field whenever the app is not
 * set to the system font; each of the three constructors calls init after super.
 */
package com.renberex.hnrb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renberex.hnrb.App;

/**
 * 自定义TextView
 *
 */
public class CustomFontTextView extends TextView {

	public CustomFontTextView(Context context) {
		super(context);
		init(context);
	}

	public CustomFontTextView(Context context, AttributeSet sttrs) {
		super(context, sttrs);
		init(context);
	}

	public CustomFontTextView(Context context, AttributeSet sttrs, int defStyle) {
		super(context, sttrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		// 判断是否创建自定义Typeface
		if (!App.getInstance().isSystemFont()) {
			// One shared Typeface object serves every instance, so the asset is not read again for
			// each view.
			setTypeface(App.getInstance().mFont);
		}
	}
}
