/*
 * Subclass of CustomFontTextView declaring only a Context constructor.
 */
package com.renberex.hnrb.view;

import android.content.Context;

/** 栏目标题条中的一个标签 */
public class NewsTitleTextView extends CustomFontTextView {

	public NewsTitleTextView(Context context) {
		super(context);
	}
}
