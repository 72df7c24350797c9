/*
 * Shows one of three agreement texts in a WebView, chosen by the integer extra "position".
 * `afterViews` uses that value to set the title, configures the WebView, and then `getData` sends
 * the matching GET request. All three requests share `agreementListener`, which writes the
 * returned HTML into the WebView when the status is 1.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.requestbean.BeanGetMoveSceneProtocol;
import com.renberex.hnrb.requestbean.BeanGetUserDiscloseAgreement;
import com.renberex.hnrb.requestbean.BeanGetUserRegisterAgreement;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetUserDiscloseAgreementBean;
import com.renberex.hnrb.view.CustomFontTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_html)
public class ActivityHtml extends Activity {


    @ViewById
    CustomFontTextView title;
    /**
     * The expected values are 0, 1 and 2; each picks both the title in `afterViews` and the
     * request bean in `getData`.
     */
    @Extra("position")
    int position;
    @ViewById
    WebView webView;
    String titleValues;

    @AfterViews
    void afterViews() {
        // For a position outside 0–2, `titleValues` stays null and `getData` sends no request, so
        // the page stays blank.
        switch (position) {
            case 0: {
                titleValues = "河南日报服务协议";
                break;
            }
            case 1: {
                titleValues = "河南日报报料协议";
                break;
            }
            case 2: {
                titleValues = "河南日报在现场协议";
                break;

            }
        }
        title.setText(titleValues);
        title.setTextColor(getResources().getColor(R.color.redtext));
        setWebView(webView);
        getData();
    }


    void getData() {
        if (position == 0) {
            BeanGetUserRegisterAgreement agreementRegister = new BeanGetUserRegisterAgreement();
            // No error listener is passed for any of the three requests, so a failed request
            // leaves the WebView empty with no message.
            App.getInstance().requestJsonDataGetClass(agreementRegister, new agreementListener(), null);
        } else if (position == 1) {
            BeanGetUserDiscloseAgreement agreement = new BeanGetUserDiscloseAgreement();
            App.getInstance().requestJsonDataGetClass(agreement, new agreementListener(), null);
        } else if (position == 2) {
            BeanGetMoveSceneProtocol agreement = new BeanGetMoveSceneProtocol();
            App.getInstance().requestJsonDataGetClass(agreement, new agreementListener(), null);
        }

    }

    private void setWebView(WebView webView) {
        //设置详细信息
        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setSupportMultipleWindows(true); //多窗口
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); //自动打开窗口
        // The default font size comes from the app-wide setting held by `App`, so the agreement
        // text follows the user's chosen text size.
        webView.getSettings().setDefaultFontSize(App.getInstance().getSize());

        webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        // SINGLE_COLUMN layout fits text into the screen width.
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
    }


    @Click
    void back() {
        finish();
    }

    /**
     * Each of the three agreement responses is parsed into the same bean type, which is why one
     * listener class serves every position.
     */
    private class agreementListener implements Response.Listener<BaseBean1<GetUserDiscloseAgreementBean>> {
        @Override
        public void onResponse(BaseBean1<GetUserDiscloseAgreementBean> response) {
            if (response != null && response.Status == 1) {
                // The content field is loaded as HTML text with a null base URL. A status other
                // than 1 leaves the page unchanged.
                webView.loadDataWithBaseURL(null, response.Info.content, "text/html", "UTF-8", null);
            }
        }
    }
}
