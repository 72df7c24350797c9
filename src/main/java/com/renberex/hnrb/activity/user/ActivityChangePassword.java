/*
 * Lets the user change their password: a form holding the old password, the new one and a repeat
 * of the new one is checked on the device, then posted to the server, and the screen closes once
 * the server reports success. afterViews sets up the title bar and creates the loading dialog.
 * other(), bound to the title bar's second button, validates the form and shows that dialog before
 * posting. The two listeners take the reply and close the dialog again.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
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
import com.renberex.hnrb.requestbean.BeanSetChangePassword;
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

@EActivity(R.layout.activity_change_password) public class ActivityChangePassword extends Activity {
    @ViewById CustomFontTextView        title, other;
    @ViewById ClearEditText             editText1, editText2, editText3;
    @ViewById LinearLayout              layout1, layout2, layout3;
    /**
     * Created in afterViews, so it is null until the views are bound; other() and both listeners
     * depend on it.
     */
    LoadingDialog loadDialog;

    @AfterViews void afterViews() {
        title.setText("修改密码");
        title.setTextColor(getResources().getColor(R.color.red));
        other.setText("完成");
        other.setVisibility(View.VISIBLE);
        loadDialog = new LoadingDialog(this);
    }

    /**
     * Checks stop at the first failure in this order: empty old password, empty new password, new
     * password under 6 characters, empty confirmation, then mismatch. An empty field shakes its
     * row instead of showing a toast.
     */
    @Click void other() {
        if (TextUtils.isEmpty(editText1.getText())) {
            YoYo.with(Techniques.Tada).playOn(layout1);
        } else if (TextUtils.isEmpty(editText2.getText())) {
            YoYo.with(Techniques.Tada).playOn(layout2);
        } else if (editText2.getText().toString().trim().length() < 6) {
            App.getInstance().showToast("新密码长度须>6");
        } else if (TextUtils.isEmpty(editText3.getText())) {
            YoYo.with(Techniques.Tada).playOn(layout3);
        } else {
            // Both sides are trimmed, so "abc123 " and "abc123" count as the same.
            if (!editText2.getText().toString().trim().equals(editText3.getText().toString().trim())) {
                App.getInstance().showToast("密码输入不一致");
                return;
            }
            BeanSetChangePassword  change = new BeanSetChangePassword();
            Map<String, String> params = new HashMap<>();
            params.put("password", editText1.getText().toString().trim());
            params.put("new_password", editText2.getText().toString().trim());

            params.put("confirm_password", editText3.getText().toString().trim());
            // Shown before sending so that whichever listener answers has a dialog to close.
            loadDialog.show();
            App.getInstance().requestJsonDataPost(params, change, new changeListener(), new errorListener());
        }
    }

    @Click void back() {
        finish();
    }

    private class errorListener implements Response.ErrorListener {
        @Override public void onErrorResponse(VolleyError error) {
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    loadDialog.dismiss();
                }
            }, 500);
            App.getInstance().showToast("网络请求错误");
        }
    }

    private class changeListener implements Response.Listener<BaseBean<String>> {
        @Override public void onResponse(BaseBean<String> response) {
            // The dialog is closed 500 ms later rather than at once, unless the screen finishes
            // below, which closes it first.
            new Handler().postDelayed(new Runnable() {
                @Override public void run() {
                    loadDialog.dismiss();
                }
            }, 500);
            // Success needs a non-null reply with Status 1; anything else leaves the form open and
            // shows the server's Message or a generic text.
            if (response != null && response.Status == 1) {
                App.getInstance().showToast("修改成功");
                loadDialog.dismiss();
                finish();
            } else {
                App.getInstance().showToast(response != null && response.Message != null ? response.Message : "修改失败");
            }

        }
    }
}
