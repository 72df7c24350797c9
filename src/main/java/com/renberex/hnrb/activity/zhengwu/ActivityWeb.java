/*
 * In-app browser for the url extra: JavaScript is on, every link loads in the same WebView, a
 * progress bar tracks loading and the title bar follows the page title. The hardware back key
 * walks the page history first, while the on-screen back button always closes the activity.
 */
package com.renberex.hnrb.activity.zhengwu;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.renberex.hnrb.R;
import com.renberex.hnrb.view.CustomFontTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 外部链接
 */
@EActivity(R.layout.activity_web)
public class ActivityWeb extends Activity {
	@ViewById
	CustomFontTextView title;
	@ViewById
	WebView webView;
	@ViewById
	ProgressBar number_progress_bar;
	@Extra("url")
	String url;

	@AfterViews
	void afterViews() {
		title.setTextColor(getResources().getColor(R.color.red));
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				number_progress_bar.setProgress(newProgress);
				// Hidden once progress reaches 100 and shown again while a later load is below
				// that.
				number_progress_bar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
			}

			@Override
			public void onReceivedTitle(WebView view, String t) {
				title.setText(t);
			}
		});
		// A null or empty extra leaves the WebView blank.
		if (url != null && url.length() > 0) {
			webView.loadUrl(url);
		}
	}

	@Click
	void back() {
		finish();
	}

	/**
	 * Consumes the back key only while there is history; otherwise default handling finishes the
	 * activity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && webView != null && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
