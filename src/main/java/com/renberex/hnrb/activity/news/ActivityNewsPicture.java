/*
 * Shows a news photo gallery in a swipeable pager, with the current picture's caption and an
 * "n/total" counter, plus buttons for like, favourite, comment, share and saving the current image
 * to external storage. Details come either from the `detials` extra or, when that has no picture
 * list, from a request keyed by `content_id`. `addDataForView` then fills the adapter and the text
 * views, and the page listener keeps the caption and counter in step with the pager. Like and
 * favourite send GET requests through `App` and only change their checked state after the server
 * reports Status 1.
 */
package com.renberex.hnrb.activity.news;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.adapter.NewsPictureAdapter;
import com.renberex.hnrb.photoview.HackyViewPager;
import com.renberex.hnrb.photoview.PhotoViewAttacher;
import com.renberex.hnrb.requestbean.BeanGetNewsDetials;
import com.renberex.hnrb.requestbean.BeanSetAddFavourite;
import com.renberex.hnrb.requestbean.BeanSetCancelFavourite;
import com.renberex.hnrb.requestbean.BeanSetNewsZan;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetNewsDetialsBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.weight.dialog.ShareDataDialog;
import com.renberex.hnrb.weight.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.utils.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_picture)
public class ActivityNewsPicture extends Activity {
    @ViewById
    HackyViewPager pager;
    @ViewById
    CustomFontTextView title, comments;
    @ViewById
    CustomFontTextView label, index, share, zanNum;
    @ViewById
    CheckedTextView zan, collect;
    @ViewById
    LinearLayout menuLayout, textLayout, bottomLayout;
    @Extra("detials")
    GetNewsDetialsBean detials;
    @Extra("imagepath")
    String imagepath;
    /**
     * Used for the initial fetch and for the like and favourite requests. `addDataForView`
     * overwrites it with the loaded details' id.
     */
    @Extra("content_id")
    String content_id;


    NewsPictureAdapter adapter;

    @AfterViews
    void afterViews() {
        // Single taps on a photo reach `photoTapListener`, which toggles the bottom bar.
        adapter = new NewsPictureAdapter(new photoTapListener());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());

        if (detials == null || detials.zutu == null) {
            //load data
            getData();
        } else {
            addDataForView(detials);
        }
    }

    void getData() {
        BeanGetNewsDetials bean = new BeanGetNewsDetials();
        bean.content_id = content_id;
        // The result arrives on `detialsListener`. No error listener is passed here, so a failed
        // request changes nothing on screen.
        App.getInstance().requestJsonDataGetClass(bean, new detialsListener(), null);
    }

    class detialsListener implements Response.Listener<BaseBean1<GetNewsDetialsBean>> {
        @Override
        public void onResponse(BaseBean1<GetNewsDetialsBean> response) {
            // Only a Status of 1 with a non-null picture list is accepted. Any other response is
            // ignored and the screen stays empty.
            if (response != null && response.Status == 1 && response.Info.zutu != null) {
                detials = response.Info;
                addDataForView(detials);
            }
        }
    }


    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            App.getInstance().showToast("网络错误");
        }
    }

    void addDataForView(GetNewsDetialsBean data) {
        content_id = data.content_id;
        // An empty picture list leaves the menu and text areas hidden and the adapter unfilled.
        if (data.zutu.size() > 0) {
            adapter.addPictureData(data.zutu);
            menuLayout.setVisibility(View.VISIBLE);
            textLayout.setVisibility(View.VISIBLE);
            title.setText(data.title);
            label.setText(adapter.getitem(pager.getCurrentItem()).brief);
            // The counter is one-based: the first of five pictures shows "1/5".
            index.setText((pager.getCurrentItem() + 1) + "/" + adapter.getCount());
            comments.setText(data.comment);
            zanNum.setText(data.support);
            // The favourite box is checked only when `is_favor` equals exactly 1.
            collect.setChecked((data.is_favor == 1 ? true : false));

        }
    }

    @Click
    void back() {
        finish();
    }

    @Click
    void comment() {
        // Reads `detials` directly, so it relies on details having been passed in or loaded. A
        // null title falls back to a fixed gallery label.
        ActivityNewsComments_.intent(this)
                .extra("titles", (detials.title != null ? detials.title : "图集"))
                .extra("content_id", detials.content_id).start();
    }

    private class photoTapListener implements PhotoViewAttacher.OnPhotoTapListener {
        @Override
        public void onPhotoTap(View view, float x, float y) {
            // `isShown` also checks the ancestors, so the bar is made visible whenever it is not
            // currently on screen.
            bottomLayout.setVisibility((bottomLayout.isShown() ? View.GONE : View.VISIBLE));
        }
    }

    class pagerChangerListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Reads the pager's current item rather than `position`, which gives the same caption
            // and counter as `addDataForView`.
            label.setText(adapter.getitem(pager.getCurrentItem()).brief);
            index.setText((pager.getCurrentItem() + 1) + "/" + adapter.getCount());
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    @Click
    void zanLayout() {
        // The checked state is the only guard against repeat likes. Once it is set, further taps
        // just show a toast.
        if (!zan.isChecked()) {
            BeanSetNewsZan bean = new BeanSetNewsZan();
            bean.content_id = content_id;
            App.getInstance().requestJsonDataGet(bean, new zanNewsListener(), null);
        } else App.getInstance().showToast("无需重复点赞");
    }


    class zanNewsListener implements Response.Listener<BaseBean<String>> {
        @Override
        public void onResponse(BaseBean<String> response) {
            if (response != null && response.Status == 1) {
                zan.setChecked(true);
                // The count is rebuilt from the loaded `support` string plus one: "12" becomes
                // "13". The server's new count is not read back.
                zanNum.setText(String.valueOf(Integer.valueOf(detials.support) + 1));
            }
        }
    }


    @Click
    void download() {
        // The file is named from the current time in milliseconds, so each tap writes a new file
        // instead of overwriting the last one.
        downPic(adapter.getitem(pager.getCurrentItem()).img, System.currentTimeMillis() + ".jpg");
    }


    @Click
    void share() {
        // The share thumbnail is the first picture of the gallery, and the link is the article
        // url.
        if (detials != null && detials.zutu != null && detials.zutu.size() != 0) {
            ShareDialog dialog = new ShareDialog(this, ShareDataDialog.initShareData(this,
                    detials.title, detials.title, detials.zutu.get(0).img, detials.url, null, "100"));
            if (!dialog.isShowing()) dialog.show();
        } else ToastUtil.showToast("分享失败");
    }


    /**
     * Runs on a background thread. When the image loader's disk cache has the file, it is copied
     * from there; otherwise the URL is streamed through a fresh downloader.
     */
    @Background
    void downPic(String url, String fileName) {
        File target = new File(ImageDownload(),
                fileName);
        File cacheDir = ImageLoader.getInstance().getDiskCache().get(url);
        try {
            InputStream is = null;
            if (cacheDir != null && cacheDir.exists()) {
                is = new FileInputStream(cacheDir);
            } else {
                is = new BaseImageDownloader(this).getStream(
                        url, null);

            }

            if (is != null) {
                try {
                    OutputStream os = new FileOutputStream(target);
                    // The nested finally blocks close the output stream first and then the input
                    // stream, even when the copy throws.
                    try {
                        IoUtils.copyStream(is, os, null);
                    } finally {
                        os.close();
                    }
                } finally {
                    is.close();
                }
                App.getInstance().showToast("图片已存到" + target.getAbsolutePath());
            } else {
                App.getInstance().showToast("图片下载失败");
            }
        } catch (Exception e) {
            e.printStackTrace();
            App.getInstance().showToast("图片下载失败");
        }
    }


    File ImageDownload() {
        // Images go to a "SampleNews" folder at the root of external storage, created with its
        // parents if it is missing.
        File downLoadDir = new File(Environment
                .getExternalStorageDirectory(), "SampleNews");

        if (!downLoadDir.exists()) {
            downLoadDir.mkdirs();
        }
        return downLoadDir;
    }

    @Override
    protected void onDestroy() {
        // This activity is handed to `App.requestCancle` before the superclass teardown runs.
        App.getInstance().requestCancle(this);
        super.onDestroy();
    }

    @Click
    void collect() {
        if (!App.getInstance().isLogin()) {
            ActivityLogin_.intent(this).start();
        } else {
            // The current checked state picks the request: checked sends a cancel, unchecked sends
            // an add.
            if (collect.isChecked()) {
                //取消收藏
                BeanSetCancelFavourite bean = new BeanSetCancelFavourite();
                bean.content_id = content_id;
                App.getInstance().requestJsonDataGet(bean, new favouriteListener(true), new favouriteErrorListener(true));
            } else {
                //收藏
                BeanSetAddFavourite bean = new BeanSetAddFavourite();
                bean.content_id = content_id;
                App.getInstance().requestJsonDataGet(bean, new favouriteListener(false), new favouriteErrorListener(false));
            }
        }
    }

    class favouriteListener implements Response.Listener<BaseBean<String>> {
        /**
         * Records whether the request was a cancel, which decides the fallback failure text.
         */
        private boolean isChecked;

        public favouriteListener(boolean isChecked) {
            this.isChecked = isChecked;
        }

        @Override
        public void onResponse(BaseBean<String> response) {
            if (response != null) {
                if (response.Status == 1) {//成功
                    // Flips the box's state at response time instead of setting a fixed value.
                    collect.setChecked(!collect.isChecked());
                } else {//失败
                    // A server message takes precedence over the local failure text.
                    App.getInstance().showToast((response.Message != null ? response.Message : (isChecked ? "取消收藏失败" : "收藏失败")));
                }
            }
        }
    }

    class favouriteErrorListener implements Response.ErrorListener {

        private boolean isChecked;

        public favouriteErrorListener(boolean isChecked) {
            this.isChecked = isChecked;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            // A transport error shows only the local failure text for the action that was
            // attempted.
            App.getInstance().showToast((isChecked ? "取消收藏失败" : "收藏失败"));
        }
    }
}
