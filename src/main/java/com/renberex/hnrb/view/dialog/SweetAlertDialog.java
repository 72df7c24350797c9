/*
 * A dialog with a title, optional content and one confirm button, taken from the alert_dialog
 * layout. Text set before show() is kept in fields and applied once onCreate has found the views.
 */
package com.renberex.hnrb.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.renberex.hnrb.R;

/** 提示框：标题、内容、确定按钮；SUCCESS_TYPE时显示成功图标 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
	public static final int SUCCESS_TYPE = 2;

	public interface OnSweetClickListener {
		void onClick(SweetAlertDialog sweetAlertDialog);
	}

	private final int mAlertType;
	private String mTitleText, mContentText;
	private TextView mTitleTextView, mContentTextView;
	private OnSweetClickListener mConfirmClickListener;

	public SweetAlertDialog(Context context, int alertType) {
		super(context, R.style.alert_dialog);
		mAlertType = alertType;
		// Back cancels the dialog, but a touch outside does not.
		setCancelable(true);
		setCanceledOnTouchOutside(false);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.alert_dialog);
		mTitleTextView = (TextView) findViewById(R.id.title_text);
		mContentTextView = (TextView) findViewById(R.id.content_text);
		findViewById(R.id.success_frame).setVisibility(mAlertType == SUCCESS_TYPE ? View.VISIBLE : View.GONE);
		findViewById(R.id.confirm_button).setOnClickListener(this);
		// Setters called before onCreate only stored their text, so it is applied now.
		setTitleText(mTitleText);
		setContentText(mContentText);
	}

	public SweetAlertDialog setTitleText(String text) {
		mTitleText = text;
		// A null title leaves the layout's own title text in place.
		if (mTitleTextView != null && mTitleText != null) {
			mTitleTextView.setText(mTitleText);
		}
		return this;
	}

	public SweetAlertDialog setContentText(String text) {
		mContentText = text;
		if (mContentTextView != null) {
			// Null content hides the content view entirely.
			mContentTextView.setVisibility(mContentText == null ? View.GONE : View.VISIBLE);
			mContentTextView.setText(mContentText);
		}
		return this;
	}

	public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
		mConfirmClickListener = listener;
		return this;
	}

	@Override
	public void onClick(View v) {
		// A confirm listener replaces the default dismissal, so it must dismiss the dialog itself
		// if that is wanted.
		if (mConfirmClickListener != null) {
			mConfirmClickListener.onClick(this);
		} else {
			dismiss();
		}
	}
}
