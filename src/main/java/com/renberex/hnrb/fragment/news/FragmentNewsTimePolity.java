/*
 * Shows one news category, named by the fragment's arguments, as a pull-to-refresh list drawn by
 * NewsListAdapter. afterViews first shows any rows cached for that category, then requests the
 * first page if a category was given. Pull-down restarts at offset 0 and pull-up asks for the next
 * page of number items. A reply replaces the rows on the first page and extends them on later
 * pages; a failure only finishes the indicator and steps a failed load-more back. Taps open a web
 * page or an in-app screen from the item's type fields, and broadcasts either rebind the adapter
 * or scroll to the top.
 */
package com.renberex.hnrb.fragment.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.move.ActivityMoveActiveDetails_;
import com.renberex.hnrb.activity.move.ActivityMoveMeetingDetails_;
import com.renberex.hnrb.activity.move.ActivityMoveSceneDetails_;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.activity.news.ActivityNewsPicture_;
import com.renberex.hnrb.activity.news.ActivityNewsSpecial_;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.adapter.NewsListAdapter;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetNewsCategoryList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsListBean;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_news_time_polity)
public class FragmentNewsTimePolity extends Fragment {
    @ViewById
    PullableListView listView;
    @ViewById
    PullToRefreshLayout refreshLayout;
    /**
     * Rows behind the list; they can be null after a cache miss or a first-page reply without
     * Info, and getData restores an empty list before the next request.
     */
    ArrayList<GetNewsListBean> data = new ArrayList<>();
    NewsListAdapter adapter;
    /**
     * Index of the first item requested; 0 marks a first-page request for the reply handlers.
     */
    int offset = 0;
    /**
     * Page size: load-mores ask from offsets 0, 10, 20 and so on.
     */
    int number = 10;
    /**
     * Public argument key that callers put the category id under.
     */
    public static final String cat_id = "cat_id";
    /**
     * Category id from the arguments; it is both the request's cat_id and the suffix of the cache
     * key.
     */
    String tag = null;
    int numTag = 0;

    @AfterViews
    void afterViews() {
        // getArguments() must be non-null here, so the fragment has to be created with an
        // arguments Bundle.
        tag = getArguments().getString(cat_id);
        numTag = getArguments().getInt("cat_idnum");
        refreshLayout.setOnRefreshListener(new refreshListener());
        adapter = new NewsListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new itemClick());
        // The cache key is GetNewsListData followed by the category, so category "5" reads
        // GetNewsListData + "5"; a null result skips the adapter fill and leaves getData to start
        // a fresh list.
        data = (ArrayList<GetNewsListBean>) CacheData.readObjectList(Constants.GetNewsListData+tag);
        if (data != null)
            adapter.addData(data);
        // Without a category, no request is sent here and only cached rows, if any, are shown.
        if (tag != null && !tag.equals("")) {
            getData();
        }

    }


    void getData() {
        // A null list means nothing is loaded, so the request becomes a first-page one that
        // replaces the list instead of appending to a missing one.
        if (data == null) {
            data = new ArrayList<>();
            offset = 0;
        }
        BeanGetNewsCategoryList bean = new BeanGetNewsCategoryList();
        bean.offset = offset;
        bean.number = number;
        bean.cat_id = tag;
        App.getInstance().requestJsonDataGet(bean, new dataListener(), new errorListener());
    }

    /**
     * There is no empty-state view here, so an empty first page just leaves the list empty; the
     * indicator is finished for every reply, including null.
     */
    private class dataListener implements Response.Listener<BaseBean<GetNewsListBean>> {

        @Override
        public void onResponse(BaseBean<GetNewsListBean> response) {
            if (response != null) {
                if (response.Status == 1) {
                    if (offset == 0) {
                        // The fresh first page replaces any cached rows.
                        data = response.Info;
                    } else {
                        data.addAll(response.Info);
                    }
                    adapter.addData(data);
                }
            }
            // offset 0 means the reply answered a refresh or the first load, so the header
            // finishes; otherwise the footer does.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    private class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Only the indicator and offset change; rows already shown, cached or loaded, stay on
            // screen.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                // The failed page is asked for again by the next load-more.
                offset -= number;
            }

        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            offset = 0;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Advances the page; a failed request steps offset back (see errorListener).
            offset += number;
            getData();
        }
    }

    private class itemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes data directly, so data must line up with the adapter. Unlike
            // FragmentNewsDingYue, there is no list_type check: every item that is not a link is
            // routed by internal_type, then by content_type.
            if (data.get(position).is_link == 1) {//是否是H5
                ActivityWeb_.intent(FragmentNewsTimePolity.this).extra("url", data.get(position).link_url).start();
            } else {
                    // A matching internal_type opens its screen with internal_id and returns, so
                    // content_type is consulted only when none of these cases match.
                    switch (data.get(position).internal_type) {//内部路由
                        case "especial":
                            ActivityNewsSpecial_.intent(FragmentNewsTimePolity.this).extra("special_id", data.get(position).internal_id).start();
                            return;
                        case "activity":
                            ActivityMoveActiveDetails_.intent(FragmentNewsTimePolity.this).extra("activity_id", data.get(position).internal_id).start();
                            return;
                        case "live":
                            ActivityMoveMeetingDetails_.intent(FragmentNewsTimePolity.this).extra("live_id", data.get(position).internal_id).start();
                            return;
                        case "scene":
                            ActivityMoveSceneDetails_.intent(FragmentNewsTimePolity.this).extra("scene_id", data.get(position).internal_id).start();
                            return;
                        case "content_hybrid":
                            ActivityNewsDetails_.intent(FragmentNewsTimePolity.this).extra("content_id", data.get(position).internal_id).extra("imagepath",data.get(position).thumb).start();
                            return;
                        case "content_zutu":
                            ActivityNewsPicture_.intent(FragmentNewsTimePolity.this).extra("content_id", data.get(position).internal_id).extra("imagepath",data.get(position).thumb).start();
                            return;
                        case "content_content":
                            ActivityNewsDetails_.intent(FragmentNewsTimePolity.this).extra("content_id", data.get(position).internal_id).extra("imagepath",data.get(position).thumb).start();
                            return;
                    }
                    // The fallback passes content_id instead of internal_id; an unmatched
                    // content_type opens nothing.
                    switch (data.get(position).content_type) {//内容类型跳转
                        case "content_hybrid":
                            ActivityNewsDetails_.intent(getActivity()).extra("content_id", data.get(position).content_id).extra("imagepath",data.get(position).thumb).start();
                            break;
                        case "content_zutu":
                            ActivityNewsPicture_.intent(getActivity()).extra("content_id", data.get(position).content_id).extra("imagepath",data.get(position).thumb).start();
                            break;
                        case "content_content":
                            ActivityNewsDetails_.intent(getActivity()).extra("content_id", data.get(position).content_id).extra("imagepath",data.get(position).thumb).start();
                            break;
                    }

            }
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                if (intent.getAction().equals(Constants.SetFontIntent)) {
                    // Setting the same adapter again makes the ListView drop its recycled rows and
                    // build the visible ones anew from the adapter.
                    listView.setAdapter(adapter);
                } else if (intent.getAction().equals(Constants.SendScrollTop)) {
                    listView.setSelection(0);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once here and unregistered once, in onDestroy.
        getActivity().registerReceiver(receiver, new IntentFilter(Constants.SetFontIntent));
        // This adds a second filter on the same receiver; the one unregisterReceiver call in
        // onDestroy removes both filters.
        getActivity().registerReceiver(receiver, new IntentFilter(Constants.SendScrollTop));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        App.getInstance().requestCancle(this);
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch lets onDestroy finish in that case.
            getActivity().unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {

        }
    }
}
