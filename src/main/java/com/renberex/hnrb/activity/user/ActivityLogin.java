/*
 * Login screen with two paths. The first posts a phone number and password. The second runs QQ,
 * Sina or WeChat authorization through YtCore, then looks up the returned openid on the server.
 * Either path, when it succeeds, stores the user in `App`, broadcasts `ActivityUser.ACTION` and
 * finishes. An openid the server rejects opens `ActivityOtherRegister` with the profile fields
 * collected during authorization. The receiver registered in `onStart` listens for that same
 * action, so a login completed elsewhere that sends it also closes this screen.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.widget.LinearLayout;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.login.AuthListener;
import cn.bidaround.ytcore.login.AuthLogin;
import cn.bidaround.ytcore.login.AuthUserInfo;
import cn.bidaround.ytcore.util.YtToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.base.SerializableMap;
import com.renberex.hnrb.requestbean.BeanGetMemberLogin;
import com.renberex.hnrb.requestbean.BeanGetOtherLogin;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.SetMemberLoginBean;
import com.renberex.hnrb.tools.ActivityManger;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_login)
public class ActivityLogin extends Activity {

    @ViewById
    LinearLayout layout0, layout1;
    @ViewById
    CustomFontTextView title;
    @ViewById
    ClearEditText phone, password;
    LoadingDialog loadDialg;
    /**
     * The screen finishes only when the action arrives and `App` reports a logged-in user; a
     * broadcast sent after a logout leaves it open.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (App.getInstance().isLogin()) {
                    finish();
                }
            }
        }
    };

    /**
     * Shared by the `sina`, `weixin` and `qq` click handlers; a successful authorization leads
     * into `otherLogin`.
     */
    AuthListener authListener = new AuthListener() {
        @Override
        public void onAuthSucess(AuthUserInfo userinfo) {
            YtToast.showS(ActivityLogin.this, "授权成功");
            BeanGetOtherLogin otherlogin = new BeanGetOtherLogin();
            HashMap<String, String> params = new HashMap<>();
            String headImg = "";
            // In each platform branch the openid goes both into the request bean and into
            // `params`. `params` and `headImg` are used only if the server sends the user on to
            // the binding screen.
            if (userinfo.isQqPlatform()) {
                Log.w("QQ", userinfo.getQqUserInfoResponse());
                Log.w("QQ", userinfo.getQqOpenid());
                Log.w("QQ", userinfo.getQqGender());
                Log.w("QQ", userinfo.getQqImageUrl());
                Log.w("QQ", userinfo.getQqNickName());

                otherlogin.openid = userinfo.getQqOpenid();
                params.put("openid", userinfo.getQqOpenid());
                headImg = userinfo.getQqImageUrl();
                // Gender becomes "1" only for the exact string "男"; any other value becomes "0".
                params.put("sex", userinfo.getQqGender().equals("男") ? "1" : "0");
                params.put("nickname", userinfo.getQqNickName());
            } else if (userinfo.isSinaPlatform()) {
                Log.w("Sina", userinfo.getSinaUserInfoResponse());
                Log.w("Sina", userinfo.getSinaUid());
                Log.w("Sina", userinfo.getSinaGender());
                Log.w("Sina", userinfo.getSinaName());
                Log.w("Sina", userinfo.getSinaProfileImageUrl());
                Log.w("Sina", userinfo.getSinaScreenname());

                otherlogin.openid = userinfo.getSinaUid();
                params.put("openid", userinfo.getSinaUid());
                headImg = userinfo.getSinaProfileImageUrl();
                params.put("sex", userinfo.getSinaGender().equals("男") ? "1" : "0");
                params.put("nickname", userinfo.getSinaName());
            } else if (userinfo.isTencentWbPlatform()) {
                Log.w("TencentWb", userinfo.getTencentUserInfoResponse());
                Log.w("TencentWb", userinfo.getTencentWbOpenid());
                Log.w("TencentWb", userinfo.getTencentWbName());
                Log.w("TencentWb", userinfo.getTencentWbNick());
                Log.w("TencentWb", userinfo.getTencentWbBirthday());
                Log.w("TencentWb", userinfo.getTencentWbHead());
                Log.w("TencentWb", userinfo.getTencentWbGender());

                // The Tencent Weibo branch sets only the openid, so the binding screen would
                // receive empty `params` and an empty `headImg`.
                otherlogin.openid = userinfo.getTencentWbOpenid();
            } else if (userinfo.isWechatPlatform()) {
                Log.w("Wechat", userinfo.getWeChatUserInfoResponse());
                Log.w("Wechat", userinfo.getWechatOpenId());
                Log.w("Wechat", userinfo.getWechatCountry());
                Log.w("Wechat", userinfo.getWechatImageUrl());
                Log.w("Wechat", userinfo.getWechatLanguage());
                Log.w("Wechat", userinfo.getWechatNickName());
                Log.w("Wechat", userinfo.getWechatProvince());
                Log.w("Wechat", userinfo.getWechatSex());

                otherlogin.openid = userinfo.getWechatOpenId();
                params.put("openid", userinfo.getWechatOpenId());
                headImg = userinfo.getWechatImageUrl();
                params.put("sex", userinfo.getWechatSex().equals("男") ? "1" : "0");
                params.put("nickname", userinfo.getWechatNickName());
            }
            // Called for every authorization, even when no platform branch matched; in that case
            // `params` is empty and the bean's openid is not set here.
            otherLogin(otherlogin, headImg, params);
        }

        @Override
        public void onAuthFail() {
            YtToast.showS(ActivityLogin.this, "授权失败");
        }

        @Override
        public void onAuthCancel() {
            YtToast.showS(ActivityLogin.this, "取消授权");
        }
    };

    @AfterViews
    void afterV() {
        title.setText("登录");
        title.setTextColor(getResources().getColor(R.color.red));
        loadDialg = new LoadingDialog(this);
        ActivityManger.addActivity(this);
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void forgetPW() {
        ActivityFindPassword_.intent(this).start();
    }

    @Click
    void login() {
        // Emptiness is checked on the raw text, but the values sent are trimmed. A field holding
        // only spaces passes this check and is sent as an empty string.
        if (TextUtils.isEmpty(phone.getText())) {

            YoYo.with(Techniques.Tada).playOn(layout0);

        } else if (TextUtils.isEmpty(password.getText())) {

            YoYo.with(Techniques.Tada).playOn(layout1);

        } else {
            Map<String, String> params = new HashMap<>();
            params.put("username", phone.getText().toString().trim());
            params.put("password", password.getText().toString().trim());

            // The dialog is shown before the request and closed by whichever listener runs.
            loadDialg.show();
            BeanGetMemberLogin bean = new BeanGetMemberLogin();
            App.getInstance().requestJsonDataPostClassNotGet(params, bean, new listener(), new errorListener());
        }
    }

    @Click
    void register() {
        ActivityRegister_.intent(this).start();
    }

    @Click
    void sina() {
        // YtCore is initialised before every authorization start, not once for the screen.
        YtCore.init(this);
        new AuthLogin().sinaAuth(this, authListener);
    }

    @Click
    void weixin() {
        YtCore.init(this);
        new AuthLogin().wechatAuth(this, authListener);
    }

    @Click
    void qq() {
        YtCore.init(this);
        new AuthLogin().qqAuth(this, authListener);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Listens for the same action this screen broadcasts after a successful login.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ActivityUser.ACTION);
        registerReceiver(receiver, filter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Handles the result of the phone/password login.
     */
    class listener implements Response.Listener<BaseBean1<SetMemberLoginBean>> {
        @Override
        public void onResponse(BaseBean1<SetMemberLoginBean> response) {
            // The dialog closes 500 ms after the response, or at once before finish() below.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDialg.dismiss();
                }
            }, 500);
            // Success needs status 1 and non-null user info; status 1 with null info falls through
            // to the generic failure toast.
            if (response != null && response.Status == 1 && response.Info != null) {

                App.getInstance().setUser(response.Info);
                App.getInstance().showToast("登录成功");
                //执行修改个人信息广播
                Intent intent = new Intent(ActivityUser.ACTION);
                sendBroadcast(intent);
                loadDialg.dismiss();
                finish();
            } else if (response != null && response.Status != 1) {
                App.getInstance().showToast(response.Message);
            } else {
                App.getInstance().showToast("登录失败");
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    loadDialg.dismiss();
                }
            }, 500);
            // Network errors show the same text as a failed login.
            App.getInstance().showToast("登录失败");
        }
    }

    void otherLogin(BeanGetOtherLogin otherlogin, String headImg, HashMap<String, String> params) {
        // The openid lookup is a GET with no error listener, so a network failure shows nothing
        // after the "授权成功" toast.
        App.getInstance().requestJsonDataGetClass(otherlogin, new loginListener(params, headImg), null);
    }

    /**
     * Carries the profile fields and head image URL from authorization so they can be forwarded if
     * the openid is not yet linked to an account.
     */
    class loginListener implements Response.Listener<BaseBean1<SetMemberLoginBean>> {
        HashMap<String, String> params;
        String headImg;

        public loginListener(HashMap<String, String> params, String headImg) {
            this.params = params;
            this.headImg = headImg;
        }

        @Override
        public void onResponse(BaseBean1<SetMemberLoginBean> response) {
            if (response != null) {
                // Status 1 means the openid is already linked and logs the user in. Any other
                // status opens the binding screen with `params` wrapped in a `SerializableMap`,
                // and this screen stays open. A null response does nothing.
                if (response.Status == 1) {
                    App.getInstance().setUser(response.Info);
                    App.getInstance().showToast("登录成功");
                    //执行修改个人信息广播
                    Intent intent = new Intent(ActivityUser.ACTION);
                    sendBroadcast(intent);
                    finish();
                } else {
                    //跳转到第三方绑定界面
                    SerializableMap map = new SerializableMap();
                    map.setMap(params);
                    ActivityOtherRegister_.intent(ActivityLogin.this)
                            .extra("params", map)
                            .extra("headimg", headImg)
                            .start();
                }
            }
        }
    }
}
