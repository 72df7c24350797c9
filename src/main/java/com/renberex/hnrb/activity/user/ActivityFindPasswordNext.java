/*
 * Second step of a password reset: the user enters a new password twice, and it is posted along
 * with the mobile number passed in by the previous screen. `sure()` checks the two fields, shows
 * the shared loading dialog and sends the request through `App`. Either `resetListener` or
 * `errorListener` then closes the dialog and reports the outcome, and the screen closes only when
 * the server returns status 1.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.requestbean.BeanSetResetPassword;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 找回密码
 */
@EActivity(R.layout.activity_find_passwrod_next)
public class ActivityFindPasswordNext extends Activity {

    @ViewById
    LinearLayout layout1, layout2;
    @ViewById
    CustomFontTextView title;
    @ViewById
    ClearEditText password, passwordTwo;
    @ViewById
    CustomFontTextView sure;
    /**
     * Passed in by the launching screen under the key "mobile" and sent unchanged as the account
     * to reset.
     */
    @Extra("mobile")
    String mobile;
    /**
     * Created in `afterViews` and shown in `sure()`; each of the two listeners dismisses it, so it
     * must exist before any request is sent.
     */
    LoadingDialog dialog;

    @AfterViews
    void afterViews() {
        title.setText("密码找回");
        title.setTextColor(getResources().getColor(R.color.redtext));
        dialog = new LoadingDialog(this);
    }

    @Click
    void sure() {
        // Both fields are trimmed before they are checked and sent, so "  abc123 " counts as six
        // characters and is submitted as "abc123". A five-character entry fails this test, shakes
        // `layout1` and shows the length toast.
        if (!TextUtils.isEmpty(password.getText().toString().trim()) && password.getText().toString().trim().length() >= 6) {
            if (TextUtils.isEmpty(passwordTwo.getText().toString().trim())) {

                // An empty confirmation field only shakes its row, with no toast and no request.
                YoYo.with(Techniques.Tada).playOn(layout2);

            } else if (passwordTwo.getText().toString().trim().equals(password.getText().toString().trim())) {

                //请求原理修改找回密码接口
                Map<String, String> params = new HashMap<>();
                params.put("mobile", mobile);
                params.put("new_password", password.getText().toString().trim());
                params.put("confirm_password", passwordTwo.getText().toString().trim());
                // The dialog is shown before the request, so a second tap cannot start another
                // request while it is up.
                dialog.show();
                BeanSetResetPassword reset = new BeanSetResetPassword();
                // The request bean selects the endpoint, and the result goes to `resetListener` on
                // a response or to `errorListener` on a network failure.
                App.getInstance().requestJsonDataPostClassNotGet(params, reset, new resetListener(), new errorListener());

            } else {

                App.getInstance().showToast("密码输入不一致");

            }
        } else {

            YoYo.with(Techniques.Tada).playOn(layout1);
            App.getInstance().showToast("密码长度需大于6");

        }
    }

    @Click
    void back() {
        finish();
    }

    private class resetListener implements Response.Listener<BaseBean1<String>> {
        @Override
        public void onResponse(BaseBean1<String> response) {
            dialog.dismiss();
            // Only status 1 counts as success; then the user is told to log in and this screen
            // closes.
            if (response != null && response.Status == 1) {
                App.getInstance().showToast("修改成功，请登录");
                finish();
            } else {
                // The server's message is shown only if it is longer than two characters; a null
                // response, a null message or a message of two characters or fewer falls back to
                // the generic verification-failed text.
                App.getInstance().showToast(response != null && response.Message != null && response.Message.length() > 2 ? response.Message : "验证失败请重试");
            }
        }
    }

    private class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            dialog.dismiss();
            App.getInstance().showToast("网络错误，请检查网络设置");
        }
    }
}
