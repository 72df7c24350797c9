/*
 * Shows the About screen: a red title over a WebView that renders the about string resource as
 * HTML, with a back button that closes the activity.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.webkit.WebView;

import com.renberex.hnrb.R;
import com.renberex.hnrb.view.CustomFontTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 关于
 */
@EActivity(R.layout.activity_about)
public class ActivityAbout extends Activity {
	@ViewById
	CustomFontTextView title;
	@ViewById
	WebView webView;

	@AfterViews
	void afterViews() {
		title.setText("关于");
		title.setTextColor(getResources().getColor(R.color.redtext));
		// With a null base URL the page loads as about:blank, so relative links in the string have
		// nothing to resolve against.
		webView.loadDataWithBaseURL(null, getString(R.string.about), "text/html", "UTF-8", null);
	}

	@Click
	void back() {
		finish();
	}
}
