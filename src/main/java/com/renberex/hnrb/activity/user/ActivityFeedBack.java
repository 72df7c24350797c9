/*
 * Lets the user send feedback. The first field is prefilled with the app version, device model and
 * Android release, the user writes in the second, and submitting posts both as one text. The
 * loading dialog is shown before the post and the reply listeners close it. The screen closes only
 * when the server returns Status 1.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.requestbean.BeanSetUserFeedBack;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_feed_back) public class ActivityFeedBack extends Activity {
    @ViewById CustomFontTextView    title, other;
    @ViewById ClearEditText         editText1, editText2;
    LoadingDialog dialog;

    @AfterViews void afterViews() {
        title.setText("用户反馈");
        title.setTextColor(getResources().getColor(R.color.red));
        other.setVisibility(View.VISIBLE);
        other.setText(" 提交 ");
        other.setTextSize(14);
        // Model and release come from android.os.Build at the time the screen opens.
        editText1.setText("【当前版本"+App.getVersionName(this)+"，"+Build.MODEL+"  "+Build.VERSION.RELEASE+"】");
        dialog = new LoadingDialog(this);
    }

    @Click void back() {
        finish();
    }

    @Click void other() {
        // Only the user's own field is required; the prefilled field may be emptied and is still
        // sent.
        if (TextUtils.isEmpty(editText2.getText())) {
            App.getInstance().showToast("反馈意见不能为空");
        } else {
            BeanSetUserFeedBack feedback = new BeanSetUserFeedBack();
            Map<String, String> params   = new HashMap<>();
            // Both fields are joined by "&&" into the single content parameter, e.g. the prefilled
            // line, then "&&", then "app crashes".
            params.put("content", editText1.getText().toString() + "&&" + editText2.getText().toString());
            dialog.show();
            App.getInstance().requestJsonDataPost(params, feedback, new feedbackListener(), new errorListener());
        }

    }

    private class feedbackListener implements Response.Listener<BaseBean<String>> {
        @Override public void onResponse(BaseBean<String> response) {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    dialog.dismiss();
                }
            }, 500);
            // With a null reply or any other Status there is no toast and the screen stays open;
            // only the delayed runnable closes the dialog.
            if (response != null && response.Status == 1) {
                App.getInstance().showToast("感谢您的反馈");
                dialog.dismiss();
                finish();
            }
        }
    }

    private class errorListener implements Response.ErrorListener {
        @Override public void onErrorResponse(VolleyError error) {
            App.getInstance().showToast("网络繁忙");
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    dialog.dismiss();
                }
            }, 500);
        }
    }
}
