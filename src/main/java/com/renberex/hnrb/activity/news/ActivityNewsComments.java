/*
 * Shows the comments on one content item in pages of 20, with the screen title taken from the
 * extras. afterViews fills the title, sets up the adapter and refresh listener and loads the first
 * page. offset is shared paging state: pull-to-refresh and a successful return from the
 * write-comment screen reset it to 0, load-more adds number, and a failed load-more subtracts it
 * again. The response listener uses offset to decide whether to replace or extend data.
 */
package com.renberex.hnrb.activity.news;

import android.app.Activity;
import android.content.Intent;

import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.NewsCommentsListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetNewsListComment;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsCommentListBean;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_comments)
public class ActivityNewsComments extends Activity {
    @Extra("content_id")
    String content_id;
    @Extra("titles")
    String titles;
    @ViewById
    CustomFontTextView commentET, back, title;

    NewsCommentsListAdapter adapter;
    @ViewById
    PullToRefreshLayout refreshLayout;
    @ViewById
    PullableListView listView;

    int offset = 0;
    int number = 20;
    ArrayList<GetNewsCommentListBean> data = new ArrayList<GetNewsCommentListBean>();

    @AfterViews
    void afterViews() {
        title.setText(titles);
        adapter = new NewsCommentsListAdapter(this,content_id);
        listView.setAdapter(adapter);

        refreshLayout.requestLayout();
        refreshLayout.setOnRefreshListener(new refreshListener());
        getData();
    }

    @Click
    void commentET() {
        // Request code 1 is the one onActivityResult checks before reloading.
        ActivityNewsWriteComment_.intent(this).extra("content_id", content_id).startForResult(1);
    }

    private void getData() {
        BeanGetNewsListComment bean = new BeanGetNewsListComment();
        bean.content_id = content_id;
        bean.offset = offset;
        bean.number = number;
        App.getInstance().requestJsonDataGet(bean, new commentListener(), new errorListener());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page so the new comment shows at the top.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            offset = 0;
            getData();
        }
    }

    @Click
    void back() {
        finish();
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            offset = 0;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Always moves to the next page, with no check on whether the previous page was full.
            offset += number;
            getData();
        }

    }

    class commentListener implements com.android.volley.Response.Listener<BaseBean<GetNewsCommentListBean>> {

        @Override
        public void onResponse(BaseBean<GetNewsCommentListBean> response) {
            if (null != response && response.Status == 1) {
                if (offset == 0) {
                    // The first page replaces the list; later pages are appended, and the full
                    // list is passed to the adapter.
                    data = response.Info;
                } else {
                    data.addAll(response.Info);
                }
                adapter.addData(data);
            }
            // The indicator is finished with SUCCEED even when Status is not 1. Only a network
            // error passes FAIL.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    class errorListener implements com.android.volley.Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed load-more closes the indicator with FAIL and undoes the offset step, e.g.
            // 40 goes back to 20, so the next pull retries the same page.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                offset -= number;
            }
        }

    }

}
