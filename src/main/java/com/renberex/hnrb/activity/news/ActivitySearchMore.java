/*
 * Full result list for one side of a search, either authors or titles, chosen by the type extra
 * that ActivitySearch passes along with the keyword. The type decides, once, which adapter is
 * built; later it decides which request bean, listener and list are used, so only one of each pair
 * is ever live. Paging works as on the search screen but 20 at a time: offset 0 replaces the kept
 * list, load-more appends to it, and a failed load-more rolls offset back.
 */
package com.renberex.hnrb.activity.news;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.adapter.SearchAdapter;
import com.renberex.hnrb.adapter.SearchAuthorAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetSearchAuthorData;
import com.renberex.hnrb.requestbean.BeanGetSearchTitleData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.responbean.GetSearchDataBean;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 搜索更多
 */
@EActivity(R.layout.activity_serach_more)
public class ActivitySearchMore extends Activity {

    @ViewById
    PullableListView listView;
    @ViewById
    PullToRefreshLayout refreshLayout;
    @ViewById
    CustomFontTextView title, headTitle;

    /**
     * Any value other than "author" is treated as a title search.
     */
    @Extra("type")
    String type;

    /**
     * The keyword, sent unchanged as the "content" parameter of every page request.
     */
    @Extra("content")
    String content;

    int offset = 0;
    int number = 20;

    SearchAuthorAdapter authorAdapter;
    SearchAdapter titleAdapter;

    /**
     * Kept lists that item clicks index into; they start empty, and a first-page reply replaces
     * the whole list object.
     */
    ArrayList<GetSearchDataBean.GetAuthorMessage> authorData = new ArrayList<GetSearchDataBean.GetAuthorMessage>();
    ArrayList<GetNewsListBean> titleData = new ArrayList<GetNewsListBean>();

    @AfterViews
    void afterViews() {

        title.setText("搜索");
        title.setTextColor(getResources().getColor(R.color.red));
        refreshLayout.requestLayout();
        refreshLayout.setOnRefreshListener(new refreshListener());

        if (type.equals("author")) {
            headTitle.setText("相关作者");
            authorAdapter = new SearchAuthorAdapter(this, 0);
            listView.setAdapter(authorAdapter);
        } else {
            headTitle.setText("相关标题");
            titleAdapter = new SearchAdapter(this, 0);
            listView.setAdapter(titleAdapter);
        }
        listView.setOnItemClickListener(new itemClick());
        // The first page loads as soon as the screen opens, unlike the main search screen, which
        // waits for a keyword.
        getData();
    }

    void getData() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("content", content);

        App.showProgressDialog(this);

        if (type.equals("author")) {

            BeanGetSearchAuthorData getClass = new BeanGetSearchAuthorData();
            getClass.number = number;
            getClass.offset = offset;
            // type also goes on the request bean, alongside the paging values.
            getClass.type = type;

            App.getInstance().requestJsonDataPost(params, getClass, new authorListener(), new errorListener());

        } else {

            BeanGetSearchTitleData getClass = new BeanGetSearchTitleData();
            getClass.number = number;
            getClass.offset = offset;
            getClass.type = type;

            App.getInstance().requestJsonDataPost(params, getClass, new searchListener(), new errorListener());

        }
    }

    private class searchListener implements com.android.volley.Response.Listener<BaseBean<GetNewsListBean>> {

        @Override
        public void onResponse(BaseBean<GetNewsListBean> response) {

            App.dissmissProgressDialog();

            // A later page is appended only when Info is present, and an empty page shows a toast
            // that nothing more exists. The pull layout is told SUCCEED even when the status is
            // not 1.
            if (response != null && response.Status == 1) {
                if (offset == 0) {
                    titleData = response.Info;
                } else if (response.Info != null) {

                    titleData.addAll(response.Info);
                    if (response.Info.size() < 1)
                        App.getInstance().showToast("无更多数据");
                }

                // The adapter receives the whole accumulated list each time.
                titleAdapter.addData(titleData);

            } else
                App.getInstance().showToast((response != null && response.Message != null) ? response.Message : "没有" + content + "关键词数据");
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    private class authorListener implements com.android.volley.Response.Listener<BaseBean<GetSearchDataBean.GetAuthorMessage>> {

        @Override
        public void onResponse(BaseBean<GetSearchDataBean.GetAuthorMessage> response) {
            App.dissmissProgressDialog();

            if (response != null && response.Status == 1) {

                if (offset == 0) {
                    // Same flow as searchListener, over authorData and authorAdapter.
                    authorData = response.Info;
                } else if (response.Info != null) {

                    authorData.addAll(response.Info);
                    if (response.Info.size() < 1)
                        App.getInstance().showToast("无更多数据");
                }

                authorAdapter.addData(authorData);

            } else
                App.getInstance().showToast((response != null && response.Message != null) ? response.Message : "没有" + content + "关键词数据");
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    private class errorListener implements com.android.volley.Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            App.dissmissProgressDialog();
            // The offset picks which pull gesture to close; FAIL reports the failure.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                // Rolling back makes a retry ask for the same page. At offset 20 a load-more sets
                // 40, failure returns it to 20, and the next pull requests 40 again.
                offset -= number;
            }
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
            // Offset moves before the request, so the reply is treated as an appended page.
            offset += number;
            getData();
        }
    }

    private class itemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Uses the same type test as afterViews, so position refers to the list the shown
            // adapter was given.
            if (type.equals("author"))
                ActivityAuthor_.intent(ActivitySearchMore.this).extra("author_id", authorData.get(position).author_id).start();
            else {
                // Link entries open link_url in the web screen; otherwise only list_type "news"
                // opens the detail screen.
                if (titleData.get(position).is_link == 1) {
                    ActivityWeb_.intent(ActivitySearchMore.this).extra("url", titleData.get(position).link_url).start();
                } else
                    switch (titleData.get(position).list_type) {
                        case "news":
                            ActivityNewsDetails_.intent(ActivitySearchMore.this).extra("content_id", titleData.get(position).content_id).start();
                            break;
                        case "offical":
                            break;
                    }
            }
        }
    }
}
