/*
 * Shows the news list of one category, given by the cat_id extra, under a header card with the
 * column's image, name and brief plus a subscribe toggle. Rows are requested in pages of number
 * items starting at offset. Pulling to refresh resets offset to 0, which also reloads the header,
 * and loading more advances it. The Volley listeners read the shared offset when a response
 * arrives, to decide whether to replace or append data and which indicator to finish. Tapping a
 * row opens a web page or a detail screen chosen from its is_link, internal_type and content_type
 * fields.
 */
package com.renberex.hnrb.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.move.ActivityMoveActiveDetails_;
import com.renberex.hnrb.activity.move.ActivityMoveMeetingDetails_;
import com.renberex.hnrb.activity.move.ActivityMoveSceneDetails_;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.adapter.NewsListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetDingyueColumn;
import com.renberex.hnrb.requestbean.BeanGetNewsCategoryList;
import com.renberex.hnrb.requestbean.BeanSetUserCancelDingyueColumn;
import com.renberex.hnrb.requestbean.BeanSetUserDingyueColumn;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetDingyueColumnBean;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_list)
public class ActivityNewsList extends Activity {
    /**
     * Rows behind the list, in adapter order; itemClick indexes it with position - 1 because the
     * header occupies position 0.
     */
    ArrayList<GetNewsListBean> data = new ArrayList<>();

    @ViewById
    PullableListView listView;

    @ViewById
    PullToRefreshLayout refreshLayout;

    /**
     * offset is the index of the first row of the next request and number is the page size; both
     * are sent with every list request.
     */
    int offset = 0;
    int number = 15;

    /**
     * Guards afterViews so the setup runs only once, even if afterViews is called again.
     */
    boolean isFrist = true;

    @Extra("cat_id")
    String cat_id;

    NewsListAdapter adapter;

    ImageView imageView;
    CustomFontTextView title;
    CustomFontTextView content;
    /**
     * Header views, found in getHeadView and filled by columnListener.
     */
    CheckedTextView dingYue;

    @AfterViews
    void afterViews() {
        if (isFrist) {
            isFrist = false;
            refreshLayout.requestLayout();
            refreshLayout.setOnRefreshListener(new refreshListener());

            adapter = new NewsListAdapter(this);

            // The header is added before setAdapter, which older ListView versions require; it
            // takes position 0, so data rows start at position 1.
            listView.addHeaderView(getHeadView());
            listView.setAdapter(adapter);
            listView.setOnItemClickListener(new itemClick());

            // Loads the first page and, because offset is still 0, the header's column details as
            // well.
            getData();

        }
    }

    View getHeadView() {
        View v = LayoutInflater.from(this).inflate(R.layout.layout_news_list_head, null);
        imageView = (ImageView) v.findViewById(R.id.img);
        // Makes the header image a square one sixth of the screen width; e.g. a 1080 px wide
        // screen gives 180 × 180.
        imageView.getLayoutParams().width = App.getScreenWidth() / 6;
        imageView.getLayoutParams().height = imageView.getLayoutParams().width;

        title = (CustomFontTextView) v.findViewById(R.id.title);
        content = (CustomFontTextView) v.findViewById(R.id.content);
        dingYue = (CheckedTextView) v.findViewById(R.id.ding);
        // Starts checked until columnListener reports the real subscription state; if that request
        // fails or returns another status, the toggle stays checked.
        dingYue.setChecked(true);
        dingYue.setOnClickListener(new dingyueListener());

        return v;
    }

    void getData() {
        // Only the first page also requests the column details, so loading more does not reload
        // the header.
        if (offset == 0) {
            BeanGetDingyueColumn beanGetDingyueColumn = new BeanGetDingyueColumn();
            beanGetDingyueColumn.cat_id = cat_id;
            App.getInstance().requestJsonDataGetClass(beanGetDingyueColumn, new columnListener(), null);
        }

        BeanGetNewsCategoryList newsCategoryList = new BeanGetNewsCategoryList();
        newsCategoryList.offset = offset;
        newsCategoryList.number = number;
        newsCategoryList.cat_id = cat_id;
        // Only the list request gets an error listener; the column request passes null.
        App.getInstance().requestJsonDataGet(newsCategoryList, new dataListener(), new errorListener());
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resetting to 0 makes dataListener replace data instead of appending, and makes
            // getData reload the header.
            offset = 0;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Moves to the next page, e.g. offset 0 becomes 15, then 30. A failed load steps back
            // in errorListener, so no page is skipped.
            offset = offset + number;
            getData();
        }
    }

    class dingyueListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Without login no request is sent and the toggle keeps its state.
            if (!App.getInstance().isLogin()) {
                App.getInstance().showToast("尚未登录");
                return;
            }

            // Checked means subscribed, so clicking a checked toggle sends a cancel request; the
            // boolean given to both listeners records which request it was, so the failure text
            // matches.
            if (dingYue.isChecked()) {
                BeanSetUserCancelDingyueColumn setUserCancelDingyueColumn = new BeanSetUserCancelDingyueColumn();
                setUserCancelDingyueColumn.cat_id = cat_id;
                App.getInstance().requestJsonDataGet(setUserCancelDingyueColumn, new setUserColumn(true), new columnErrorListener(true));
            } else {
                BeanSetUserDingyueColumn setUserDingyueColumn = new BeanSetUserDingyueColumn();
                setUserDingyueColumn.cat_id = cat_id;
                App.getInstance().requestJsonDataGet(setUserDingyueColumn, new setUserColumn(false), new columnErrorListener(false));
            }
        }
    }

    /**
     * The toggle is flipped only here, after the server reports Status 1, not at click time.
     */
    class setUserColumn implements Response.Listener<BaseBean<String>> {
        private boolean ischeck;

        public setUserColumn(boolean ischeck) {
            this.ischeck = ischeck;
        }


        @Override
        public void onResponse(BaseBean<String> response) {
            if (response != null && response.Status == 1) {
                dingYue.setChecked(!dingYue.isChecked());
                // Broadcasts the SetDingyueIntent action after each successful subscribe or
                // cancel.
                sendBroadcast(new Intent(Constants.SetDingyueIntent));
            } else {
                // Uses the server's Message when there is one, else a local text chosen by
                // ischeck; e.g. a failed cancel with no message shows the cancel-failure text.
                App.getInstance().showToast(response == null || response.Message == null ? (ischeck ? "取消订阅失败" : "订阅失败") : response.Message);
            }
        }
    }

    @Click
    void back() {
        finish();
    }

    /**
     * Handles request failures of a subscribe or cancel call; only a message is shown and the
     * toggle is left unchanged.
     */
    class columnErrorListener implements Response.ErrorListener {
        private boolean ischeck;

        public columnErrorListener(boolean ischeck) {
            this.ischeck = ischeck;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            App.getInstance().showToast(ischeck?"取消订阅失败":"订阅失败");
        }
    }

    private class dataListener implements Response.Listener<BaseBean<GetNewsListBean>> {

        @Override
        public void onResponse(BaseBean<GetNewsListBean> response) {
            if (response != null && response.Status == 1) {
                if (offset == 0) {
                    // The first page replaces the list with the response's own list object, and
                    // later pages are appended into that object.
                    data = response.Info;
                } else {
                    data.addAll(response.Info);
                }
                // The whole accumulated list is handed to the adapter each time, not just the
                // newest page.
                adapter.addData(data);
            }

            // Ends the matching refresh or load-more indicator even when the status is not 1.
            // SUCCEED is used here and FAIL in errorListener.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    private class columnListener implements Response.Listener<BaseBean1<GetDingyueColumnBean>> {

        @Override
        public void onResponse(BaseBean1<GetDingyueColumnBean> response) {
            // On any other result the header keeps the defaults set in getHeadView.
            if (response != null && response.Status == 1) {
                App.getInstance().loader.displayImage(response.Info.thumb, imageView, DIOUtil.options(R.drawable.pic_30));
                title.setText(response.Info.catname);
                content.setText(response.Info.brief);
                // is_ordered 1 means subscribed; any other value unchecks the toggle.
                dingYue.setChecked(response.Info.is_ordered == 1 ? true : false);

            }
        }
    }

    private class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed first page leaves the rows already shown and offset at 0.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                offset = offset - number;
            }
        }
    }

    private class itemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header row and opens nothing.
            if (position == 0) return;
            // A linked row opens a web page with its link_url, and its type fields are not
            // consulted.
            if (data.get(position - 1).is_link == 1) {
                ActivityWeb_.intent(ActivityNewsList.this).extra("url", data.get(position - 1).link_url).start();
            } else {

                // A matching internal_type opens its screen with internal_id and returns; the two
                // detail screens also get thumb as imagepath.
                switch (data.get(position - 1).internal_type) {
                    case "especial":
                        ActivityNewsSpecial_.intent(ActivityNewsList.this).extra("special_id", data.get(position - 1).internal_id).start();
                        return;
                    case "activity":
                        // 活动
                        ActivityMoveActiveDetails_.intent(ActivityNewsList.this).extra("activity_id", data.get(position - 1).internal_id).start();
                        return;
                    case "live":
                        // 会议
                        ActivityMoveMeetingDetails_.intent(ActivityNewsList.this).extra("live_id", data.get(position - 1).internal_id).start();

                        return;
                    case "scene":
                        // 现场
                        ActivityMoveSceneDetails_.intent(ActivityNewsList.this).extra("scene_id", data.get(position - 1).internal_id).start();
                        return;
                    case "content_hybrid":
                        ActivityNewsDetails_.intent(ActivityNewsList.this).extra("content_id", data.get(position - 1).internal_id).extra("imagepath", data.get(position - 1).thumb).start();
                        return;
                    case "content_zutu":
                        // 组图
                        ActivityNewsPicture_.intent(ActivityNewsList.this).extra("content_id", data.get(position - 1).internal_id).extra("imagepath", data.get(position - 1).thumb).start();
                        return;
                    case "content_content":
                        ActivityNewsDetails_.intent(ActivityNewsList.this).extra("content_id", data.get(position - 1).internal_id).extra("imagepath", data.get(position - 1).thumb).start();
                        return;
                }

                // Reached only when internal_type matched no case; content_type then picks the
                // screen using content_id and no image path, and an unknown value opens nothing.
                switch (data.get(position - 1).content_type) {
                    case "content_hybrid":
                        ActivityNewsDetails_.intent(ActivityNewsList.this).extra("content_id", data.get(position - 1).content_id).start();
                        break;
                    case "content_zutu":
                        ActivityNewsPicture_.intent(ActivityNewsList.this).extra("content_id", data.get(position - 1).content_id).start();
                        break;
                    case "content_content":
                        ActivityNewsDetails_.intent(ActivityNewsList.this).extra("content_id", data.get(position - 1).content_id).start();
                        break;
                }

            }
        }
    }
}
