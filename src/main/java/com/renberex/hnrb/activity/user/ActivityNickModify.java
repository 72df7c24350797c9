/*
 * Lets a logged-in user change their nickname. `afterViews` fills the field from the cached user,
 * and the "完成" button (`other`) checks the entry and posts it. On success, `nickListener` writes
 * the new name into the cached user object, saves it through `setUser`, broadcasts
 * `ActivityUser.ACTION`, hides the keyboard and finishes. Both listeners close the loading dialog
 * 500 ms after the result.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.requestbean.BeanSetNickModify;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.SetMemberLoginBean;
import com.renberex.hnrb.tools.KeyBoardUtils;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_nick_modify)
public class ActivityNickModify extends Activity {
    @ViewById
    CustomFontTextView title, other;
    @ViewById
    ClearEditText editText1;
    @ViewById
    LinearLayout layout1;
    LoadingDialog dialog;

    @AfterViews
    void afterViews() {
        title.setTextColor(getResources().getColor(R.color.redtext));
        title.setText("修改昵称");
        other.setText("完成");
        other.setVisibility(View.VISIBLE);
        // Dereferences the cached user directly, so this screen requires `getUser_2()` to return a
        // non-null user.
        editText1.setText(App.getInstance().getUser_2().nickname);

        dialog = new LoadingDialog(this);
    }

    @Click
    void other() {
        // The emptiness check uses the raw text; the same-name check and the value sent are
        // trimmed, so a field of only spaces is submitted as an empty nickname.
        if (TextUtils.isEmpty(editText1.getText())) {

            YoYo.with(Techniques.Tada).playOn(layout1);

        } else if (editText1.getText().toString().trim().equals(App.getInstance().getUser_2().nickname)) {
            App.getInstance().showToast("新昵称与原昵称相同");
        } else {
            //请求接口修改昵称
            Map<String, String> params = new HashMap<>();
            params.put("nickname", editText1.getText().toString().trim());
            dialog.show();
            BeanSetNickModify nick = new BeanSetNickModify();
            // This screen uses `requestJsonDataPost` and parses the reply as `BaseBean`, where the
            // login and reset screens use `BaseBean1`.
            App.getInstance().requestJsonDataPost(params, nick, new nickListener(), new errorListener());
        }
    }

    @Click
    void back() {
        finish();
    }

    private class nickListener implements Response.Listener<BaseBean<String>> {
        @Override
        public void onResponse(BaseBean<String> response) {
            // The dismiss is posted 500 ms later whatever the result, so on success it runs after
            // `finish()` has been called.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 500);
            if (response != null && response.Status == 1) {

                App.getInstance().showToast("昵称修改成功");

                //更新本地缓存的个人信息
                // The stored user object itself gets the new nickname and is saved again through
                // setUser.
                SetMemberLoginBean bean = App.getInstance().getUser_2();
                // The stored user object itself gets the new nickname and is saved again through
                // `setUser`.
                bean.nickname = editText1.getText().toString().trim();
                //执行修改个人信息广播
                Intent intent = new Intent(ActivityUser.ACTION);
                // A receiver registered in code handles the broadcast on the main thread after
                // this callback returns, so it sees the user already saved by `setUser` below.
                sendBroadcast(intent);
                App.getInstance().setUser(bean);

                KeyBoardUtils.closeKeybord(editText1, ActivityNickModify.this);

                finish();

            } else {
                // Falls back to "修改失败" when there is no response or no server message.
                App.getInstance().showToast(response != null && response.Message != null ? response.Message : "修改失败");
            }
        }
    }

    private class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Network errors show a fixed message and leave the screen open so the user can retry.
            App.getInstance().showToast("网络错误");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 500);
        }
    }
}
