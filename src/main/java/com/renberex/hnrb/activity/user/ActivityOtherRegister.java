/*
 * Finishes signing up a user who arrives from another login flow by binding a phone number. The
 * caller passes a serialized parameter map and a head-image path as extras. sendCode asks the
 * server for an SMS code and, on success, locks the button behind a 90-second countdown. register
 * validates the three inputs, adds them to the passed-in map and hands the map, the image and a
 * URL to an upload task. The loading dialog is shown when a code is requested and is dismissed by
 * whichever SMS listener answers.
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
import com.renberex.hnrb.base.SerializableMap;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.requestbean.BeanGetMemberSmsCode;
import com.renberex.hnrb.requestbean.BeanSetMemberRegister;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.task.ResiterUpLoadTask;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_other_register)
public class ActivityOtherRegister extends Activity
{

    @ViewById
    CustomFontTextView title, sendCode;
    @ViewById
    LinearLayout layout1, layout2, layout3;
    @ViewById
    ClearEditText phone, code, password;
    myCount count;
    @Extra("headimg")
    String headimg;
    @Extra("params")
    SerializableMap data;
    ResiterUpLoadTask task;
    LoadingDialog dialog;

    @AfterViews
    void afterV()
    {
        title.setText("绑定手机");
        title.setTextColor(getResources().getColor(R.color.red));
        dialog = new LoadingDialog(this);
    }

    @Click
    void sendCode()
    {
        // An empty phone field makes its row shake instead of showing a message, and no request is
        // sent.
        if (TextUtils.isEmpty(phone.getText()))
        {
            YoYo.with(Techniques.Tada).playOn(layout1);
            return;
        } else
        {
            dialog.show();
            BeanGetMemberSmsCode smsCode = new BeanGetMemberSmsCode();
            smsCode.mobile = phone.getText().toString().trim();
            // This is the same forward value that the plain registration screen sends, so both
            // screens request codes the same way.
            smsCode.forward = "register";
            App.getInstance().requestJsonDataGetClass(smsCode,
                    new smsListener(), new smsErrorListener());
        }
    }

    @Click
    void register()
    {
        // Fields are checked in screen order and only the first empty one is shaken, so the user
        // sees one problem at a time.
        if (TextUtils.isEmpty(phone.getText()))
        {
            YoYo.with(Techniques.Tada).playOn(layout1);
            return;
        } else if (TextUtils.isEmpty(code.getText()))
        {
            YoYo.with(Techniques.Tada).playOn(layout2);
            return;
        } else if (TextUtils.isEmpty(password.getText()))
        {
            YoYo.with(Techniques.Tada).playOn(layout3);
            return;
        } else
        {

            // The map from the extras supplies the other-login fields. The three typed values are
            // added under their own keys and replace any entries already stored under those keys.
            HashMap<String, String> params = data.getMap();
            params.put("username", phone.getText().toString());
            params.put("password", password.getText().toString());
            params.put("mobile_verify", code.getText().toString());
            BeanSetMemberRegister register = new BeanSetMemberRegister();
            // The upload task takes a list, but here the list holds exactly one entry: the headimg
            // extra.
            ArrayList<String> picList = new ArrayList<String>();
            picList.add(headimg);
            task = new ResiterUpLoadTask(this, picList, params, "avatar");
            // The register bean is used only to build the POST URL. The form fields travel in
            // params.
            task.execute(GetData.requestJsonUrlPostClass(register));
        }
    }

    @Click
    void back()
    {
        finish();
    }

    class myCount extends CountDownTimer
    {

        public myCount(long millisInFuture, long countDownInterval)
        {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish()
        {
            // Runs once the 90 seconds are over and enables the button again so a new code can be
            // requested.
            sendCode.setText("获取验证码");
            sendCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished)
        {
            // Shows whole seconds left by integer division. For example, 45300 ms remaining
            // displays as 45 s.
            sendCode.setText(millisUntilFinished / 1000 + " s");
        }

    }

    class smsListener implements Response.Listener<BaseBean1<String>>
    {

        @Override
        public void onResponse(BaseBean1<String> response)
        {
            // Dismissal is posted 500 ms later on a Handler for the current thread, so the dialog
            // stays up briefly after the answer arrives.
            new Handler().postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    dialog.dismiss();
                }
            }, 500);
            if (response != null)
            {
                if (response.Status == 1)
                {
                    // The button is disabled before the countdown starts so it cannot be tapped
                    // again while the countdown runs. The timer's onFinish is the only place that
                    // enables it again.
                    sendCode.setEnabled(false);
                    count = new myCount(90 * 1000, 1000);
                    count.start();
                } else
                {
                    // A server message takes priority. An empty message falls back to a generic
                    // retry prompt, and the same prompt is used when no response arrived.
                    if (!TextUtils.isEmpty(response.Message))
                    {
                        App.getInstance().showToast(response.Message);

                    } else
                    {
                        App.getInstance().showToast("请重新获取验证码");
                    }
                }
            } else
            {
                App.getInstance().showToast("请重新获取验证码");
            }
        }

    }

    class smsErrorListener implements Response.ErrorListener
    {

        @Override
        public void onErrorResponse(VolleyError error)
        {
            new Handler().postDelayed(new Runnable()
            {

                @Override
                public void run()
                {
                    dialog.dismiss();
                }
            }, 500);
            // Network failures get the same delayed dismissal as a reply, so the dialog does not
            // stay open after a failure.
            App.getInstance().showToast("网络错误");
        }

    }

}
