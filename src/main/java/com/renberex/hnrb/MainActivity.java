/*
 * Hosts the main screen: a drawer layout with a main content frame and two side panels, menu and
 * user, each filled with a fragment once views are injected. After injection it locks the drawers
 * closed and shows guide images once per app version. It also routes any push message from the
 * launching intent to a detail screen, asks the server for a newer version, and opens an
 * organization screen when an id extra is present. Opening a drawer snapshots the main frame and
 * blurs it into an overlay; closing both clears it. Back closes an open drawer, or needs a second
 * press within two seconds to exit.
 */
package com.renberex.hnrb;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.activity.move.ActivityMoveActiveDetails_;
import com.renberex.hnrb.activity.move.ActivityMoveMeetingDetails_;
import com.renberex.hnrb.activity.news.ActivityNewsDetailsOrganizaty_;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.activity.news.ActivityNewsPicture_;
import com.renberex.hnrb.activity.news.ActivityNewsSpecial_;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.activity.zhengwu.ActivityZhengwuOrganizaty_;
import com.renberex.hnrb.fragment.FragmentMain_;
import com.renberex.hnrb.fragment.FragmentMenu_;
import com.renberex.hnrb.fragment.user.FragmentUser_;
import com.renberex.hnrb.jpush.PushMessage;
import com.renberex.hnrb.requestbean.BeanGetAdsPosition;
import com.renberex.hnrb.requestbean.BeanGetCheckUpdate;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetAdsIndexBean;
import com.renberex.hnrb.responbean.GetCheckUpdate;
import com.renberex.hnrb.task.UpdateTask;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.tools.DensityUtils;
import com.renberex.hnrb.tools.FilalUtiles;
import com.renberex.hnrb.tools.SPUtil;
import com.renberex.hnrb.tools.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_main)
public class MainActivity extends FragmentActivity {
    /**
     * Declared static, so other code can reach it as MainActivity.drawer; it is reassigned
     * whenever views are injected.
     */
    @ViewById
    public static DrawerLayout drawer;
    /**
     * Overlay image that receives the scaled, blurred snapshot of the main frame while a drawer is
     * open.
     */
    @ViewById
    ImageView blur;
    @ViewById
    FrameLayout main;
    @ViewById
    FrameLayout menu;
    @ViewById
    FrameLayout user;
    /**
     * Stacks the guide images; each one removes itself when tapped.
     */
    @ViewById
    FrameLayout guide;

    FragmentMain_ mFragmentMains;
    FragmentMenu_ mFragmentMenu;
    FragmentUser_ mFragmentUser;
    /**
     * Reused in initFragment for both side panels, so afterwards it refers to the user panel's
     * parameters.
     */
    DrawerLayout.LayoutParams params;

    /**
     * Guards afterViews so fragments are created and added only once per activity instance, even
     * if injection runs again.
     */
    boolean isFrist;

    /**
     * Preference key whose stored value is the version name for which the guide was last shown,
     * not a boolean.
     */
    String SPKey = "isFirstRun";

    /**
     * When non-null and non-empty, afterViews opens the organization screen with this id.
     */
    @Extra("id")
    String id;

    @Override
    protected void onResume() {
        // Reports the resume to Umeng analytics; paired with the onPause call so the session can
        // be timed.
        MobclickAgent.onResume(this);
        super.onResume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @AfterViews
    void afterViews() {
        if (!isFrist) {
            isFrist = true;
            mFragmentMains = new FragmentMain_();
            mFragmentMenu = new FragmentMenu_();
            mFragmentUser = new FragmentUser_();
            initFragment();

            // Swipe gestures cannot open either drawer, so they open only from code.
            drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawer.setDrawerShadow(R.drawable.drawer_shadow, GravityCompat.START);
            drawer.setDrawerShadow(R.drawable.drawer_shadow1, GravityCompat.END);
            // A transparent scrim leaves the blurred overlay as the only background effect behind
            // an open drawer.
            drawer.setScrimColor(Color.TRANSPARENT);
            drawer.setDrawerListener(new MyDrawerListener());

            // The push routing is posted with a delay, so the guide, update check and id handling
            // below run first.
            getPushIntent();

            fristShowGuideImage();

            getUpdate();

            if (id!=null && id.length()>0){
                ActivityZhengwuOrganizaty_.intent(this).extra("id",id).start();
            }
        }
    }

    /**
     * 引导页
     */
    void fristShowGuideImage() {
        // Stored value defaults to "", so a fresh install never matches the current version name
        // and the guide shows.
        if (main != null) {
            String version = (String) SPUtil.get(this, SPKey, "");
            if (!TextUtils.equals(version, App.getVersionName(this))) {
                // Two images are added in order, guide02 then guide01. The later child draws on
                // top, so the user sees guide01 first and tapping it reveals guide02.
                for (int i = 0; i < 2; i++) {
                    final ImageView guideImage = new ImageView(this);
                    FrameLayout.LayoutParams params;
                    params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);// 填满父容器
                    guideImage.setLayoutParams(params);
                    guideImage.setScaleType(ImageView.ScaleType.FIT_XY);
                    guideImage.setImageResource(i == 0 ? R.drawable.main_guide02
                            : R.drawable.main_guide01);
                    guideImage.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            guide.removeView(guideImage);
                        }
                    });
                    guide.addView(guideImage);
                }
                // Saved right away rather than on dismissal, so leaving mid-guide still counts as
                // shown for this version.
                SPUtil.put(this, SPKey, App.getVersionName(this));
            }
        }

    }

    // 推送消息
    void getPushIntent() {
        // Absent when the activity was not launched from a push message, in which case nothing is
        // scheduled.
        final PushMessage message = (PushMessage) getIntent().getSerializableExtra("message");
        if (message != null) {
            // The Handler binds to the UI thread's looper because afterViews runs there. The
            // screen starts 500 ms later on that thread.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    // A link message opens its URL in the web screen, and content_type is then
                    // ignored.
                    if (message.is_link==1){
                        ActivityWeb_.intent(MainActivity.this).extra("url",message.link_url).start();
                    }else{
                        // content_type must be non-null, since a switch on a null String throws;
                        // an unmatched value starts no screen.
                        switch (message.content_type){
                            case "especial":
                                ActivityNewsSpecial_.intent(MainActivity.this).extra("special_id",message.content_id).start();
                                break;
                            case "activity":
                                ActivityMoveActiveDetails_.intent(MainActivity.this).extra("activity_id",message.content_id).start();
                                break;
                            case "live":
                                ActivityMoveMeetingDetails_.intent(MainActivity.this).extra("live_id",message.content_id).start();
                                break;
                            case "content_hybrid":
                                ActivityNewsDetails_.intent(MainActivity.this).extra("content_id",message.content_id).start();
                                break;
                            case "content_zutu":
                                ActivityNewsPicture_.intent(MainActivity.this).extra("content_id",message.content_id).start();
                                break;
                            case "content_content":
                                // list_type is compared literally; any value other than "news" or
                                // "offical" starts nothing.
                                if (message.list_type.equals("news")){
                                    ActivityNewsDetails_.intent(MainActivity.this).extra("content_id",message.content_id).start();
                                }else if (message.list_type.equals("offical")){
                                    ActivityNewsDetailsOrganizaty_.intent(MainActivity.this).extra("content_id",message.content_id).start();
                                }
                                break;
                        }
                        // Only in the non-link branch, and only when App's isRuning flag is set,
                        // does this activity finish after starting the detail screen.
                        if(App.getInstance().isRuning){
                            finish();
                        }
                    }
                }
            }, 500);
        }
    }

    private void initFragment() {
        params = (android.support.v4.widget.DrawerLayout.LayoutParams) menu.getLayoutParams();
        // Integer division runs before the multiply: a 1080-pixel screen gives 270 × 3 = 810, and
        // 1078 gives 269 × 3 = 807.
        params.width = App.getScreenWidth() / 4 * 3;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        params = (android.support.v4.widget.DrawerLayout.LayoutParams) user.getLayoutParams();
        params.width = App.getScreenWidth() / 4 * 3;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        FragmentManager fragmentManager = getSupportFragmentManager();
        // Each fragment goes in its own transaction. commitAllowingStateLoss avoids an exception
        // if state was already saved.
        fragmentManager.beginTransaction().add(R.id.main, mFragmentMains).commitAllowingStateLoss();
        fragmentManager.beginTransaction().add(R.id.menu, mFragmentMenu).commitAllowingStateLoss();
        fragmentManager.beginTransaction().add(R.id.user, mFragmentUser).commitAllowingStateLoss();
    }

    private class MyDrawerListener implements DrawerLayout.DrawerListener {

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset) {

        }

        @Override
        public void onDrawerOpened(View drawerView) {
            // The cached bitmap of the main frame is what blur() scales down and blurs.
            main.buildDrawingCache();
            Bitmap bitmap = main.getDrawingCache();
            blur(bitmap, blur);
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            main.destroyDrawingCache();
            // The overlay is cleared only when neither drawer remains open, so closing one while
            // the other is open keeps the blur.
            if (!drawer.isDrawerOpen(Gravity.LEFT) && !drawer.isDrawerOpen(Gravity.RIGHT)) {
                blur.setImageBitmap(null);
            }

        }

        @Override
        public void onDrawerStateChanged(int newState) {
        }
    }

    /**
     * The view argument supplies only size and offset; the result is always set on the blur field.
     * For a 1080 × 1920 view the overlay is 270 × 480.
     */
    private void blur(Bitmap bkg, View view) {
        float scaleFactor = 4;
        Bitmap overlay = Bitmap.createBitmap((int) (view.getMeasuredWidth() / scaleFactor),
                (int) (view.getMeasuredHeight() / scaleFactor), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(overlay);
        // Translate then scale maps the full-size snapshot into the quarter-size bitmap, offset by
        // the view's position. The filter flag smooths the downscale before fastblur runs with
        // radius 4.
        canvas.translate(-view.getLeft() / scaleFactor, -view.getTop() / scaleFactor);
        canvas.scale(1 / scaleFactor, 1 / scaleFactor);
        Paint paint = new Paint();
        paint.setFlags(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(bkg, 0, 0, paint);
        overlay = FilalUtiles.fastblur(MainActivity.this, overlay, 4);
        blur.setImageBitmap(overlay);
    }

    /**
     * Time in ms of the last back press that reached the exit check. It starts at 0, so the first
     * press always shows the toast.
     */
    long backPress;

    void onBackPress() {
        if (drawer.isDrawerOpen(Gravity.LEFT)) {
            drawer.closeDrawer(Gravity.LEFT);
        } else if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else {
            // Example: a press at t then one at t+1500 exits; a second press at t+2500 shows the
            // toast again and restarts the window.
            if (backPress + 2000 > System.currentTimeMillis()) {
                // The app is marked as not running before the activity finishes through the
                // framework's back handling.
                App.getInstance().setRuningState(false);
                super.onBackPressed();
            } else ToastUtil.showToast("再按一次退出程序");
            backPress = System.currentTimeMillis();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // onBackPress is not the framework's onBackPressed, so the back key reaches it only
        // through this handler.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPress();
        }
        return false;
    }

    private void getUpdate(){
        BeanGetCheckUpdate bean = new BeanGetCheckUpdate();
        // The error listener does nothing, so a failed check just shows no prompt.
        App.getInstance().requestJsonDataGetClass(bean, new updataVersion(), new errorListener());
    }

    /**
     * Handles the ad response for showdialog. It needs ad_content already set, because the image
     * is loaded into that field.
     */
    class listener implements Response.Listener<BaseBean1<GetAdsIndexBean>> {
        Dialog dialog;

        public listener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onResponse(BaseBean1<GetAdsIndexBean> response) {
            if (response != null && response.Status == 1) {
                final String path = response.Info.url;
                if(!TextUtils.isEmpty(response.Info.thumb) && response.Info.thumb.length() > 8) {
                    dialog.show();
                    App.getInstance().loader.displayImage(response.Info.thumb, ad_content, DIOUtil.options(R.drawable.pic_90));
                    // Sleeps on a background thread so the UI thread is not blocked, then cancels
                    // the dialog two seconds after the image load starts.
                    new Thread(){
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(2000);
                                dialog.cancel();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }.start();
                    ad_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Same 8-character rule as the thumbnail; a shorter or null url makes
                            // the tap do nothing.
                            if (path != null && path.length() > 8) {
                                ActivityWeb_.intent(MainActivity.this).extra("url",path).start();
                            }
                        }
                    });
                }
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {

        }
    }

    /**
     * Set in showdialog before the ad request is sent, since the response listener reads this
     * field.
     */
    ImageView ad_content;
    /**
     * Builds a full-window ad dialog whose panel sits a sixth of the window height from the top; a
     * 1920-pixel window gives a 320-pixel margin.
     */
    public void showdialog() {
        final Dialog dialog = new Dialog(this,R.style.Dialog_Irregular);
        dialog.getWindow();
        // Android requires window features to be requested before the content view is set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        //设置窗口
        dialog.setContentView(R.layout.ad_dialog);
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        int tabLineLength =  DensityUtils.getWindowHeight(this)/6;
        lp.x = 0; // 新位置X坐标
        lp.y = 0; // 新位置Y坐标
        lp.width = DensityUtils.getWindowsWidth(this); // 宽度
        lp.height = DensityUtils.getWindowHeight(this); // 高度
        dialogWindow.setAttributes(lp);

        final RelativeLayout rl_addialog = (RelativeLayout) dialog.findViewById(R.id.rl_addialog);
        RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) rl_addialog.getLayoutParams();
        rl.topMargin = tabLineLength;
        rl_addialog.setLayoutParams(rl);

        ad_content = (ImageView) dialog.findViewById(R.id.ad_content);
        BeanGetAdsPosition adList = new BeanGetAdsPosition();
        // With a null error listener, a failed request leaves the dialog showing until ad_close is
        // tapped.
        App.getInstance().requestJsonDataGetClass(adList, new listener(dialog), null);
        dialog.show();

        ImageView ad_close = (ImageView) dialog.findViewById(R.id.ad_close);
        ad_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
    }

    /**
     * Parses the server version as an int. It prompts only when that version is higher than the
     * installed one and differs from the version stored under "updateversion" (default 1).
     * Example: server 12, installed 10, stored 12 gives no dialog; stored 11 shows it.
     */
    class updataVersion implements Response.Listener<BaseBean1<GetCheckUpdate>> {
        @Override
        public void onResponse(BaseBean1<GetCheckUpdate> response) {
            try {
                if (Integer.valueOf(response.Info.version) > App.getInstance().getVersion()
                        && !Integer.valueOf(response.Info.version).equals(SPUtil.get(MainActivity.this, "updateversion", 1))) {
                    updateDialog(response.Info);
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * Offers three choices: update now, later, or skip this version. The dialog cannot be
     * dismissed by touching outside it.
     */
    public void updateDialog(GetCheckUpdate bean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("更新内容");
        builder.setMessage(bean.log);
        builder.setPositiveButton("立即升级", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                // The download runs as an UpdateTask with the server-supplied url.
                new UpdateTask(MainActivity.this, bean.url, true).execute();
            }
        });
        builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.setNeutralButton("不再提示", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Storing this exact version makes updataVersion skip it; a later, higher version
                // prompts again.
                SPUtil.put(MainActivity.this, "updateversion", Integer.valueOf(bean.version));
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }
}
