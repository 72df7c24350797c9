/*
 * Runs the first step of password recovery. sendCode asks the server to text a code to the entered
 * phone, with forward set to forget_password. On Status 1 the send button is disabled and a
 * 90-second countdown shows the time left. next sends the phone and code back for checking; on
 * Status 1 it opens ActivityFindPasswordNext_ with the trimmed phone as the mobile extra and
 * finishes. Both requests share one loading dialog, shown before sending and closed by whichever
 * listener answers.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.requestbean.BeanGetForgetMobileRight;
import com.renberex.hnrb.requestbean.BeanGetMemberSmsCode;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.LoadingDialog;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_find_passwrod) public class ActivityFindPassword extends Activity {
    @ViewById CustomFontTextView        title, next, sendCode;
    @ViewById ClearEditText             phone, code;
    @ViewById LinearLayout              layout1, layout2;
    LoadingDialog dialog;
    /**
     * Holds the most recent countdown; each successful send makes a new one.
     */
    myCount              count;

    @AfterViews void afterViews() {
        title.setText("密码找回");
        title.setTextColor(getResources().getColor(R.color.redtext));
        dialog = new LoadingDialog(this);
    }

    /**
     * Only the code field is checked for emptiness here; the phone text is sent as it stands after
     * trimming.
     */
    @Click void next() {
        if (TextUtils.isEmpty(code.getText())) {
            YoYo.with(Techniques.Tada).playOn(layout2);
        } else {
            BeanGetForgetMobileRight forgetMobile = new BeanGetForgetMobileRight();
            forgetMobile.mobile = phone.getText().toString().trim();
            forgetMobile.mobile_verify = code.getText().toString().trim();
            dialog.show();
            App.getInstance().requestJsonDataGetClass(forgetMobile, new ensureListener(), new ensureErrorListener());
        }

    }

    @Click void sendCode() {
        // An empty phone field shakes its row and sends nothing.
        if (TextUtils.isEmpty(phone.getText())) {
            YoYo.with(Techniques.Tada).playOn(layout1);
        } else {
            dialog.show();
            BeanGetMemberSmsCode smsCode = new BeanGetMemberSmsCode();
            smsCode.mobile = phone.getText().toString().trim();

            smsCode.forward = "forget_password";//找回密码时发forget_password
            App.getInstance().requestJsonDataGetClass(smsCode, new smsListener(), new smsErrorListener());
        }
    }

    @Click void back() {
        finish();
    }

    /**
     * Updates sendCode once per interval with the whole seconds left, and restores the label and
     * enabled state when time runs out.
     */
    class myCount extends CountDownTimer {

        public myCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendCode.setText("获取验证码");
            sendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 45600 ms left shows "45 s".
            sendCode.setText(millisUntilFinished / 1000 + " s");
        }
    }

    class ensureListener implements Response.Listener<BaseBean1<String>> {
        @Override
        public void onResponse(BaseBean1<String> response) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 500);
            if (response != null) {
                if (response.Status == 1) {
                    // The phone is read from the field again when the reply arrives, trimmed, and
                    // passed on as the mobile extra.
                    ActivityFindPasswordNext_.intent(ActivityFindPassword.this).extra("mobile", phone.getText().toString().trim()).start();
                    dialog.dismiss();
                    finish();
                } else if (!TextUtils.isEmpty(response.Message)) {
                    App.getInstance().showToast(response.Message);
                } else {
                    App.getInstance().showToast("验证码错误");
                }
            } else {
                App.getInstance().showToast("验证码错误");
            }
        }
    }

    class smsListener implements Response.Listener<BaseBean1<String>> {
        @Override
        public void onResponse(BaseBean1<String> response) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 500);
            if (response != null) {
                if (response.Status == 1) {
                    // The button stays disabled until the timer's onFinish re-enables it.
                    sendCode.setEnabled(false);
                    // 90000 ms with a 1000 ms interval counts down from 90 s in one-second steps.
                    count = new myCount(90000, 1000);
                    count.start();
                } else if (!TextUtils.isEmpty(response.Message)) {
                    App.getInstance().showToast(response.Message);
                } else {
                    App.getInstance().showToast("请重新获取验证码");
                }
            } else {
                App.getInstance().showToast("请重新获取验证码");
            }
        }
    }

    class smsErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 500);
            // On a network failure the button was never disabled, so the user can ask for a code
            // again at once.
            App.getInstance().showToast("请重新获取验证码");
        }
    }

    class ensureErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 500);
            // Shown after any Volley error on the code check; the form stays open.
            App.getInstance().showToast("网络请求错误");
        }
    }

}
