/*
 * Shows the user tab: a header that switches between a logged-out panel and a logged-in panel with
 * avatar and names, plus entries that open the user's pages. Most entries open their page only
 * when App reports a login and otherwise open the login screen. Two toggles, custom font and
 * no-picture mode, flip flags kept in App; the font toggle also restyles the views gathered in
 * fontViews and broadcasts the change. The header is rebuilt from App's stored user in onResume
 * and again whenever the receiver registered there gets an "ActivityUser" broadcast. A name-switch
 * request writes the server's auth_type back into that stored user, so later rebuilds show the
 * same name order.
 */
package com.renberex.hnrb.fragment.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityCollection_;
import com.renberex.hnrb.activity.user.ActivityCommentList_;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.activity.user.ActivityNoLineDownLoad_;
import com.renberex.hnrb.activity.user.ActivityPushList_;
import com.renberex.hnrb.activity.user.ActivitySetting_;
import com.renberex.hnrb.activity.user.ActivityStandLetter_;
import com.renberex.hnrb.activity.user.ActivityUserAsk_;
import com.renberex.hnrb.activity.user.ActivityUserDisclose_;
import com.renberex.hnrb.activity.user.ActivityUserJoin_;
import com.renberex.hnrb.activity.user.ActivityUserOrderAuthor_;
import com.renberex.hnrb.activity.user.ActivityUserReadExperience_;
import com.renberex.hnrb.activity.user.ActivityUser_;
import com.renberex.hnrb.requestbean.BeanGetCheckUserMessage;
import com.renberex.hnrb.requestbean.BeanSetChangeShowName;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.SetChangeShowName;
import com.renberex.hnrb.responbean.SetMemberLoginBean;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontCheckedTextView;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.DialogInvite;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_user)
public class FragmentUser extends Fragment {
    // 登录
    @ViewById
    LinearLayout alreadLogin, noLogin;
    @ViewById
    CircularImage head;
    @ViewById
    CustomFontTextView UserName, userName, userName2, noCertification, recommendState;
    @ViewById
    ImageView userNameBtn, headState, messageTap;

    // 阅读体验 收藏 新闻评论;
    @ViewById
    CustomFontTextView read, collection, comment;

    /**
     * Built on the first tap of recommendCode and reused after that, so the dialog keeps its state
     * between shows.
     */
    DialogInvite dialogInvite;

    @ViewById
    CustomFontCheckedTextView fontTv, noPicTv;
    @ViewById
    CustomFontTextView baoliaoTv, noLineTv, settingTv, pushTv;
    @ViewById
    CustomFontTextView text0, text1, text2, text3, text4;

    /**
     * Text views whose typeface fontTv switches between the system default and App.mFont; fontTv
     * and noPicTv are restyled separately because they are a different view type.
     */
    ArrayList<CustomFontTextView> fontViews = new ArrayList<>();

    @AfterViews
    void afterviews() {
        fontViews.add(UserName);
        fontViews.add(userName);
        fontViews.add(noCertification);
        fontViews.add(text0);
        fontViews.add(text1);
        fontViews.add(text2);
        fontViews.add(text3);
        fontViews.add(recommendState);
        fontViews.add(text4);
        fontViews.add(baoliaoTv);
        fontViews.add(noLineTv);
        fontViews.add(settingTv);
        fontViews.add(pushTv);
        fontViews.add(read);
        fontViews.add(collection);
        fontViews.add(comment);

        // 初始化
        fontTv.setChecked(!App.getInstance().isSystemFont());
        noPicTv.setChecked(App.noPic());
        noPicTv.setText(App.noPic() ? "无图" : "有图");
        // 设置用户头像
        head.getLayoutParams().width = App.getScreenWidth() / 4;
        head.getLayoutParams().height = head.getLayoutParams().width;
        GetData();
    }

    void GetData() {
        // Only a logged-in user is asked about messages; when logged out, messageTap keeps
        // whatever visibility the layout gives it.
        if (App.getInstance().isLogin()) {
            BeanGetCheckUserMessage request = new BeanGetCheckUserMessage();
            App.getInstance().requestJsonDataGetClass(request,
                    new CheckMessage(), null);
        }
    }

    private class CheckMessage implements
            Response.Listener<BaseBean1<String>> {
        @Override
        public void onResponse(BaseBean1<String> response) {
            if (response != null && response.Status == 1) {
                // The check is a substring test, so any "0" in Info, such as "0" or "10", hides
                // the message dot.
                if (response.Info.contains("0")) {
                    messageTap.setVisibility(View.GONE);
                }
            }
        }
    }

    @Click
    void message() {
        if (App.getInstance().isLogin()) {
            // The dot is hidden before the letters page opens, since opening it counts as reading
            // the messages.
            messageTap.setVisibility(View.GONE);
            ActivityStandLetter_.intent(this).start();
        } else
            ActivityLogin_.intent(this).start();
    }

    @Click
    void alreadLogin() {
        if (App.getInstance().isLogin()) {
            ActivityUser_.intent(this).start();
        } else {
            ActivityLogin_.intent(this).start();
        }
    }

    @Click
    void headLayout() {
        if (App.getInstance().isLogin()) {
            ActivityUser_.intent(this).start();
        } else {
            ActivityLogin_.intent(this).start();
        }
    }

    @Click
    void userNameBtn() {
        // Asks the server to switch which name is shown first; the request carries no fields set
        // here.
        BeanSetChangeShowName request = new BeanSetChangeShowName();
        App.getInstance().requestJsonDataGetClass(request,
                new changeShowNameListener(), null);
    }

    private class changeShowNameListener implements
            Response.Listener<BaseBean1<SetChangeShowName>> {
        @Override
        public void onResponse(BaseBean1<SetChangeShowName> response) {
            if (response != null && response.Status == 1) {
                SetMemberLoginBean beanUser = App.getInstance().getUser_2();

                // auth_type "1" puts auth_name first and nickname second, and any other value
                // swaps them.
                userName.setText(response.Info.auth_type.equals("1") ? beanUser.auth_name : beanUser.nickname);
                userName2.setText(response.Info.auth_type.equals("1") ? beanUser.nickname : beanUser.auth_name);

                // The new auth_type is written into the stored user so that onResume and the
                // receiver show the same order after this.
                beanUser.auth_type = response.Info.auth_type;
                App.getInstance().setUser(beanUser);
            } else if (response != null) {
                App.getInstance().showToast(response.Message);
            }
        }
    }

    @Click
    void UserName() {
        // Unlike the other entries this opens the login screen with no login check and uses the
        // host activity as the intent's context.
        ActivityLogin_.intent(this.getActivity()).start();
    }

    @Click
    void read() {
        if (App.getInstance().isLogin()) {
            ActivityUserReadExperience_.intent(this).start();
        } else
            ActivityLogin_.intent(this).start();
    }

    @Click
    void collection() {
        if (App.getInstance().isLogin()) {
            ActivityCollection_.intent(this).start();
        } else
            ActivityLogin_.intent(this).start();
    }

    @Click
    void comment() {
        if (App.getInstance().isLogin()) {
            ActivityCommentList_.intent(this).start();
        } else
            ActivityLogin_.intent(this).start();
    }

    @Click
    // 参加
    void joinLayout() {
        if (App.getInstance().isLogin())
            ActivityUserJoin_.intent(this).start();
        else
            ActivityLogin_.intent(this).start();
    }

    @Click
    // 订阅作者
    void focusLayout() {
        if (App.getInstance().isLogin())
            ActivityUserOrderAuthor_.intent(this).start();
        else
            ActivityLogin_.intent(this).start();
    }

    @Click
    // 问吧
    void wenbaLayout() {
        if (App.getInstance().isLogin()) {
            ActivityUserAsk_.intent(this).start();
        } else
            ActivityLogin_.intent(this).start();
    }

    @Click
        // 广告
    void adLayout() {
    }

    @Click
    void fontTv() {
        // The box takes the old isSystemFont value before the flag flips; e.g. when the system
        // font is in use, the box becomes checked and the flag becomes false, so the else branch
        // applies mFont.
        fontTv.setChecked(App.getInstance().isSystemFont());
        App.getInstance().setIsSystemFont(!App.getInstance().isSystemFont());
        if (App.getInstance().isSystemFont()) {
            fontTv.setTypeface(Typeface.DEFAULT);
            noPicTv.setTypeface(Typeface.DEFAULT);
            for (CustomFontTextView tv : fontViews) {
                tv.setTypeface(Typeface.DEFAULT);
            }
        } else {
            Typeface mFont = App.getInstance().mFont;
            fontTv.setTypeface(mFont);
            noPicTv.setTypeface(mFont);
            for (CustomFontTextView tv : fontViews) {
                tv.setTypeface(mFont);
            }
        }

        //通知其他Activity更改字体
        Intent intent = new Intent(Constants.SetFontIntent);
        getActivity().sendBroadcast(intent);
    }

    @Click
    void baoliaoTv() {
        ActivityUserDisclose_.intent(this).start();
    }

    @Click
    void noPicTv() {
        // Checked tracks the new value of noPic: the box is set to the flipped value first, then
        // App is told the same value, so the label below reads the updated flag.
        noPicTv.setChecked(!App.noPic());
        App.getInstance().setNoPic(!App.noPic());
        noPicTv.setText(App.noPic() ? "无图" : "有图");
    }

    @Click
    void noLineTv() {
        ActivityNoLineDownLoad_.intent(this).start();
    }

    @Click
    void settingTv() {
        ActivitySetting_.intent(this).start();
    }

    @Click
    void pushTv() {
        ActivityPushList_.intent(this).start();
    }

    @Click
    void recommendCode() {
        // The dialog gets recommendState so it can update that label on this screen.
        if (dialogInvite == null) {
            dialogInvite = new DialogInvite(getActivity(), recommendState);
        }
        dialogInvite.show();
    }

    // 判断用户是否登录
    @Override
    public void onResume() {
        super.onResume();
        // The receiver listens for "ActivityUser" so the header can be rebuilt while this fragment
        // is shown; it is unregistered in onDestroy.
        IntentFilter filter = new IntentFilter();
        filter.addAction("ActivityUser");
        this.getActivity().registerReceiver(receiver, filter);
        if (App.getInstance().isLogin()) {

            SetMemberLoginBean beanUser = App.getInstance().getUser_2();

            // The nickname is shown first and is replaced just below when the user is certified.
            userName.setText(beanUser.nickname);

            ImageLoader.getInstance().displayImage(beanUser.avatar, head, DIOUtil.options(R.drawable.photo_40));

            noLogin.setVisibility(View.GONE);
            alreadLogin.setVisibility(View.VISIBLE);
            // is_vip "1" marks a certified user: the certified badge and the second name line are
            // shown, and the not-certified label is hidden.
            if (beanUser.is_vip.equals("1")) {// 已认证
                headState.setVisibility(View.VISIBLE);
                userName2.setVisibility(View.VISIBLE);

                userName.setText(beanUser.auth_type.equals("1") ? beanUser.auth_name : beanUser.nickname);
                userName2.setText(beanUser.auth_type.equals("1") ? beanUser.nickname : beanUser.auth_name);
                noCertification.setVisibility(View.GONE);
            } else {
                noCertification.setVisibility(View.VISIBLE);
                // Uncertified users get no name-switch button, since they have only the nickname
                // to show.
                userNameBtn.setVisibility(View.GONE);
            }
        } else {
            // ImageLoader is given an empty URI for the head view while logged out.
            ImageLoader.getInstance().displayImage("", head, DIOUtil.options(R.drawable.photo_40));
            noLogin.setVisibility(View.GONE);
            noLogin.setVisibility(View.VISIBLE);
            alreadLogin.setVisibility(View.GONE);
            noCertification.setVisibility(View.GONE);
        }
    }

    /**
     * Rebuilds the logged-in header exactly as onResume does; a broadcast that arrives while
     * logged out changes nothing.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && App.getInstance().isLogin()) {

                SetMemberLoginBean beanUser = App.getInstance().getUser_2();

                userName.setText(beanUser.nickname);

                ImageLoader.getInstance().displayImage(beanUser.avatar, head, DIOUtil.options(R.drawable.photo_40));
                noLogin.setVisibility(View.GONE);
                alreadLogin.setVisibility(View.VISIBLE);
                if (beanUser.is_vip.equals("1")) {// 已认证
                    headState.setVisibility(View.VISIBLE);
                    userName2.setVisibility(View.VISIBLE);

                    userName.setText(beanUser.auth_type.equals("1") ? beanUser.auth_name : beanUser.nickname);
                    userName2.setText(beanUser.auth_type.equals("1") ? beanUser.nickname : beanUser.auth_name);
                    noCertification.setVisibility(View.GONE);
                } else {
                    noCertification.setVisibility(View.VISIBLE);
                    userNameBtn.setVisibility(View.GONE);
                }
            }
        }
    };

    // 注销
    @Override
    public void onDestroy() {
        // Passes this fragment to requestCancle before removing the receiver, then lets the base
        // class finish.
        App.getInstance().requestCancle(this);
        this.getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

}
