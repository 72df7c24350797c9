/*
 * Places children left to right with configurable spacing and starts a new line when the next
 * child would pass the usable width. GONE children take no space. onLayout repeats the wrap rule
 * of onMeasure, offset by padding.
 */
package com.renberex.hnrb.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.renberex.hnrb.R;

/** 流式布局：子视图从左到右排列，放不下时换行 */
public class FlowLayout extends ViewGroup {
	private int horizontalSpacing, verticalSpacing;

	public FlowLayout(Context context) {
		this(context, null);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
		horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontal_spacing, 0);
		verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_vertical_spacing, 0);
		a.recycle();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		// The usable width excludes padding. With an UNSPECIFIED width there is no limit, so every
		// child stays on one line.
		int maxWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE : widthSize - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0, usedWidth = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			measureChild(child, widthMeasureSpec, heightMeasureSpec);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			// The x > 0 check puts a child wider than the limit on a line of its own, with no
			// empty line before it. With limit 300, spacing 10 and widths 120, 120, 120, the
			// second child ends at 250 and the third would end at 380, so the third wraps.
			if (x > 0 && x + w > maxWidth) {
				x = 0;
				y += lineHeight + verticalSpacing;
				lineHeight = 0;
			}
			// The widest right edge, not counting trailing spacing.
			usedWidth = Math.max(usedWidth, x + w);
			x += w + horizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
		int width = widthMode == MeasureSpec.EXACTLY ? widthSize : usedWidth + getPaddingLeft() + getPaddingRight();
		// y already covers the finished lines and their spacing; the last line's height and
		// vertical padding are added.
		int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int maxRight = r - l - getPaddingRight();
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) {
				continue;
			}
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x > getPaddingLeft() && x + w > maxRight) {
				x = getPaddingLeft();
				y += lineHeight + verticalSpacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + horizontalSpacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
