/*
 * Screen for writing a comment on one news item, named by the content_id extra. Once the views are
 * bound, it styles the header with cancel on the left and submit on the right, and it may show a
 * nickname prompt. Tapping submit opens login when logged out, shakes the field when it is empty,
 * and otherwise posts the text. A successful reply returns RESULT_OK to the caller and closes the
 * screen.
 */
package com.renberex.hnrb.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.requestbean.BeanSetNewsComment;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.WriteNameDialog;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_write_comments)
public class ActivityNewsWriteComment extends Activity {

    @ViewById
    CustomFontTextView title, back, other;

    @ViewById
    ClearEditText comment;

    Intent intent;

    /**
     * Id of the news item the comment is for; the caller supplies it through the intent, and
     * postData copies it onto the request bean.
     */
    @Extra("content_id")
    String content_id;

    @AfterViews
    void afterViews() {
        intent = getIntent();
        title.setText("写评论");
        title.setTextColor(getResources().getColor(R.color.red));
        back.setText("取消");
        back.setTextColor(getResources().getColor(R.color.gray));
        back.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        other.setVisibility(View.VISIBLE);
        other.setText("提交");
        other.setTextColor(getResources().getColor(R.color.gray));
        // The input field uses the platform default typeface when the app is set to the system
        // font; otherwise it loads the bundled asset font.
        comment.setTypeface(App.getInstance().isSystemFont() ? Typeface.DEFAULT : Typeface.createFromAsset(getAssets(), "fonts/font.ttf"));
        /**
         * 提示用户写昵称
         */
        if (App.getInstance().isLogin() && App.getInstance().getUser_2().is_vip.equals("1") && App.getInstance().getWriteNameTip()) {

            WriteNameDialog dialog = new WriteNameDialog(this);
            dialog.show();
        }
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void other() {
        // Without a login nothing is posted: the login screen opens on top, and this screen stays
        // with its text.
        if (!App.getInstance().isLogin()) {
            ActivityLogin_.intent(this).start();
        } else {
            if (TextUtils.isEmpty(comment.getText())) {
                comment.startAnimation(ClearEditText.shakeAnimation(2));
            } else {
                Map<String, String> params = new HashMap<String, String>();
                params.put("content", comment.getText().toString());
                postData(params);
            }
        }
    }

    /**
     * The comment text goes in the post parameters under "content", while the target item id goes
     * on the request bean; no error listener is passed.
     */
    void postData(Map<String, String> params) {
        BeanSetNewsComment postClass = new BeanSetNewsComment();
        postClass.content_id = content_id;
        App.getInstance().requestJsonDataPost(params, postClass, new listener(), null);
    }

    class listener implements com.android.volley.Response.Listener<BaseBean<String>> {
        @Override
        public void onResponse(BaseBean<String> response) {
            // Only Status 1 counts as success, and RESULT_OK lets the opening screen react.
            // Otherwise a toast shows the server message, or a fixed fallback when there is no
            // response, and the screen stays open.
            if (response != null && response.Status == 1) {
                setResult(RESULT_OK);
                finish();
            } else
                App.getInstance().showToast((response != null) ? response.Message : "评论有误");
        }
    }
}
