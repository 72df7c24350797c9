/*
 * Full-screen pager over a list of image URLs passed in as extras, which opens at the image that
 * matches pictureUrl. afterViews wraps each URL in a GetNewsDetialsBean.zutu, gives the list to
 * NewsPictureAdapter and moves to the matched page. Tapping a photo or the back view finishes the
 * activity.
 */
package com.renberex.hnrb.activity.news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.NewsPictureAdapter;
import com.renberex.hnrb.base.MinKikatActivity;
import com.renberex.hnrb.photoview.HackyViewPager;
import com.renberex.hnrb.photoview.PhotoViewAttacher;
import com.renberex.hnrb.responbean.GetNewsDetialsBean;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_details_picture)
public class ActivityNewsDetailsPicture extends MinKikatActivity {


    @ViewById
    HackyViewPager pager;
    @ViewById
    FrameLayout menulayot;
    NewsPictureAdapter adapter;
    /**
     * Index of the page shown first; it stays 0, the first image, when no URL matches pictureUrl.
     */
    int position = 0;
    @Extra("pictureUrl")
    String pictureUrl;
    @Extra("objImgUrl")
    String[] objImgUrl;

    @AfterViews
    void afterViews() {
        adapter = new NewsPictureAdapter(new photoTapListener());
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());
        ArrayList<GetNewsDetialsBean.zutu> atlasDetialBeans = new ArrayList<>();
        // objImgUrl must be non-null with non-null entries, since the loop reads its length and
        // calls equals on each entry. With duplicates the last match wins: for [a, b, a] and
        // pictureUrl a, position ends at 2.
        for (int i = 0; i < objImgUrl.length; i++) {
            GetNewsDetialsBean.zutu zt = new GetNewsDetialsBean.zutu();
            zt.img = objImgUrl[i];
            atlasDetialBeans.add(zt);
            if (zt.img.equals(pictureUrl)) {
                position = i;
            }
        }
        adapter.addPictureData(atlasDetialBeans);
        pager.setCurrentItem(position);
    }

    @Click
    void back() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Passes this activity to the App singleton's requestCancle before the parent's teardown
        // runs.
        App.getInstance().requestCancle(this);
        super.onDestroy();

    }

    class pagerChangerListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    /**
     * Handed to the adapter in afterViews, so a tap on any page's photo reaches this handler.
     */
    private class photoTapListener implements PhotoViewAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            finish();
            if (menulayot.isShown()) {
                menulayot.setVisibility(View.GONE);
            } else {
                menulayot.setVisibility(View.VISIBLE);
            }
        }
    }

}
