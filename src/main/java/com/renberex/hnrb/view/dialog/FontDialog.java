/*
 * A bottom sheet for picking one of four reading sizes (16, 18, 20 or 22). The chosen size is
 * applied as the WebView's default font size and saved through App's setSize. The labels and a
 * SeekBar with stops at 0, 20, 40 and 60 both lead to setWebViewFontSize with an index from 0 to
 * 3. That method highlights the matching label through setTextSizeBig and writes the size only
 * when it differs from fontProgress. onCreate syncs the bar and labels to the saved size. A saved
 * value outside the four leaves both as the layout set them.
 */
package com.renberex.hnrb.view.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.SeekBar;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.view.CustomFontTextView;

/**
 * @description 字体选择弹框
 */
@SuppressLint("ResourceAsColor")
public class FontDialog extends Dialog implements View.OnClickListener{
	Activity activity; 
	WebView webView;
	/**
	 * The size last applied. It is compared before writing, so picking the same size again changes
	 * nothing.
	 */
	int fontProgress ;
	CustomFontTextView textView1, textView2, textView3, textView4;
	SeekBar seekBar;
	public FontDialog(Context context, int theme) {
		super(context, theme);
	}
	public FontDialog(Activity activity, WebView webView) {
		this(activity,R.style.shareDialog);
		this.activity = activity;
		this.webView = webView;
		}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_font_dialog);
		fontProgress = App.getInstance().getSize();
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		
		textView1 = (CustomFontTextView) findViewById(R.id.textView1);
		textView1.setOnClickListener(this);
		textView2 = (CustomFontTextView) findViewById(R.id.textView2);
		textView2.setOnClickListener(this);
		textView3 = (CustomFontTextView) findViewById(R.id.textView3);
		textView3.setOnClickListener(this);
		textView4 = (CustomFontTextView) findViewById(R.id.textView4);
		textView4.setOnClickListener(this);
		seekBar = (SeekBar) findViewById(R.id.seekBar);
		// Maps the saved size to its bar stop and label index; for example, 20 becomes progress 40
		// and index 2. Only the controls are updated here; the WebView is left untouched.
		switch (App.getInstance().getSize()) {
		case 16:
			seekBar.setProgress(0);
			setTextSizeBig(0);
			break;
		case 18:
			seekBar.setProgress(20);
			setTextSizeBig(1);
			break;
		case 20:
			seekBar.setProgress(40);
			setTextSizeBig(2);
			break;
		case 22:
			seekBar.setProgress(60);
			setTextSizeBig(3);
			break;

		default:
			break;
		}
		seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				int partInt = seekBar.getProgress();
				// Snaps the released position to its nearest stop. For example, 37 falls in the
				// 30–49 range and snaps to 40 with index 2. A value above 60 matches no branch and
				// is left as it is.
				if (partInt >= 0 && partInt < 10) {
					seekBar.setProgress(0);
					setWebViewFontSize(0);
				} else if (partInt >= 10 && partInt < 30) {
					seekBar.setProgress(20);
					setWebViewFontSize(1);
				} else if (partInt >= 30 && partInt < 50) {
					seekBar.setProgress(40);
					setWebViewFontSize(2);
				} else if (partInt >= 50 && partInt <= 60) {
					seekBar.setProgress(60);
					setWebViewFontSize(3);
				}
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		// Stays 0 for an unmatched id, so the bar then moves to the first stop without the size
		// changing.
		int partInt = 0;
		switch (v.getId()) {
		case R.id.textView1:
			partInt = 0;
			setWebViewFontSize(partInt);
			break;
		case R.id.textView2:
			partInt = 20;
			// Dividing a stop by 20 gives its index; for example, 40 / 20 = 2.
			setWebViewFontSize(partInt / 20);
			break;
		case R.id.textView3:
			partInt = 40;
			setWebViewFontSize(partInt / 20);
			break;
		case R.id.textView4:
			partInt = 60;
			setWebViewFontSize(partInt / 20);
			break;
		default:
			break;
		}
		// Setting progress from code does not trigger onStopTrackingTouch, so the size is applied
		// only once, by the call in the switch.
		seekBar.setProgress(partInt);
	}

	private void setWebViewFontSize(int partInt) {
		setTextSizeBig(partInt);
		switch (partInt) {
		case 0:
			// Each case skips the App and WebView update when that size is already applied. The
			// labels above are refreshed either way.
			if (fontProgress != 16) {
				App.getInstance().setSize(16);
				fontProgress = 16;
				// Only the WebView's default font size changes; pages that set their own sizes may
				// not follow it.
				WebSettings webSettings = webView.getSettings();
				webSettings.setDefaultFontSize(16);
			}
			break;
		case 1:
			if (fontProgress != 18) {
				App.getInstance().setSize(18);
				fontProgress = 18;
				WebSettings webSettings = webView.getSettings();
				webSettings.setDefaultFontSize(18);
			}
			break;
		case 2:
			if (fontProgress != 20) {
				App.getInstance().setSize(20);
				fontProgress = 20;
				WebSettings webSettings = webView.getSettings();
				webSettings.setDefaultFontSize(20);
			}
			break;
		case 3:
			if (fontProgress != 22) {
				App.getInstance().setSize(22);
				fontProgress = 22;
				WebSettings webSettings = webView.getSettings();
				webSettings.setDefaultFontSize(22);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Resets all four labels to size 12 in gray, then enlarges the one at position to 16 and
	 * colors it red. A position outside 0 to 3 leaves all four plain.
	 */
	void setTextSizeBig(int position) {
		textView1.setTextSize(12);
		textView2.setTextSize(12);
		textView3.setTextSize(12);
		textView4.setTextSize(12);
		textView1.setTextColor(activity.getResources().getColor(R.color.gray));
		textView2.setTextColor(activity.getResources().getColor(R.color.gray));
		textView3.setTextColor(activity.getResources().getColor(R.color.gray));
		textView4.setTextColor(activity.getResources().getColor(R.color.gray));
		if (position == 0) {
			textView1.setTextColor(activity.getResources().getColor(R.color.red));
			textView1.setTextSize(16);
		} else if (position == 1) {
			textView2.setTextSize(16);
			textView2.setTextColor(activity.getResources().getColor(R.color.red));
		} else if (position == 2) {
			textView3.setTextSize(16);
			textView3.setTextColor(activity.getResources().getColor(R.color.red));
		} else if (position == 3) {
			textView4.setTextSize(16);
			textView4.setTextColor(activity.getResources().getColor(R.color.red));
		}

	}

}
