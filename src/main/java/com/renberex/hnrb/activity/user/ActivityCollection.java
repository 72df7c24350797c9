/*
 * Shows the user's saved articles as a paged list with pull-to-refresh and load-more. The fields
 * offset and number are shared by the refresh listener, getData and both reply listeners. The
 * listeners read offset when the reply arrives and treat 0 as a refresh and any other value as a
 * load-more. Tapping a row opens the article detail for that row's content_id. A placeholder view
 * is inflated the first time a request fails or returns no items.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.adapter.NewsCollectionAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetMineCollectionList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMineCollection;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_collection_list) public class ActivityCollection extends Activity {
    @ViewById CustomFontTextView         title;
    @ViewById PullableListView           listView;
    @ViewById ViewStub                   noData;
    @ViewById PullToRefreshLayout        refreshLayout;
    NewsCollectionAdapter                adapter;
    List<GetMineCollection>             data = new ArrayList<>();
    /**
     * offset is the index of the first item asked for and number is the page size, set to 20 in
     * afterViews; after two load-mores offset is 40.
     */
    int                                  offset, number;
    /**
     * Guards getNotDataView so the ViewStub is inflated only once; a stub removes itself from the
     * layout when inflated, so a second inflate call would fail.
     */
    boolean isFrist = true;

    @AfterViews void afterViews() {
        offset = 0;
        number = 20;
        title.setText("收藏");
        title.setTextColor(getResources().getColor(R.color.red));
        refreshLayout.requestLayout();
        refreshLayout.setOnRefreshListener(new refreshListener());
        adapter = new NewsCollectionAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new itemClick());
        getData();
    }

    /**
     * Sends one page request built from the current offset and number. The reply listeners are not
     * given the offset used for the request; they read the field when they run.
     */
    void getData() {
        BeanGetMineCollectionList bean = new BeanGetMineCollectionList();
        bean.number = number;
        bean.offset = offset;
        App.getInstance().requestJsonDataGet(bean, new dataListener(), new errorListener());
    }

    @Click void back() {
        finish();
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resetting offset makes the reply be handled as a refresh, which replaces the list.
            offset = 0;
            getData();
        }

        @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Offset moves forward before the request is sent; a failed load-more moves it back,
            // so the next one asks for the same page.
            offset += number;
            getData();
        }
    }

    private class errorListener implements Response.ErrorListener {
        @Override public void onErrorResponse(VolleyError error) {
            // A failure also brings up the placeholder, though only the first time, through
            // isFrist.
            getNotDataView();
            // The finish call is picked by offset, so a refresh and a load-more each close their
            // own spinner; FAIL reports failure.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                offset -= number;
            }
        }
    }

    private class itemClick implements AdapterView.OnItemClickListener {
        @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes data, the same list last handed to the adapter, so rows and items
            // line up by index.
            ActivityNewsDetails_.intent(ActivityCollection.this).extra("content_id", data.get(position).content_id).start();

        }
    }

    private class dataListener implements Response.Listener<BaseBean<GetMineCollection>> {

        @Override public void onResponse(BaseBean<GetMineCollection> response) {
            if (response != null && response.Status == 1) {
                if (offset == 0) {
                    // A refresh replaces the list with the server's list rather than copying it,
                    // or with an empty list when Info is null.
                    data = response.Info != null ? response.Info : new ArrayList<GetMineCollection>();
                    if (response.Info == null || response.Info.size() == 0) {
                        getNotDataView();
                    }
                } else if (response.Info != null) {
                    // A null Info on a later page adds nothing.
                    data.addAll(response.Info);
                }
                // The adapter is given the whole accumulated list each time, not just the new
                // page.
                adapter.addData(data);
            } else {
                // A reply with a Status other than 1 shows the placeholder, yet the spinner below
                // still reports SUCCEED.
                getNotDataView();
            }

            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }

        }
    }

    /**
     * The image and the two texts are looked up by id only after inflate, because those views
     * exist only in the stub's inflated layout.
     */
    private void getNotDataView() {
        if (isFrist) {
            noData.inflate();
            ((ImageView) findViewById(R.id.backGround)).setImageResource(R.drawable.icon_user_shoucang_no);
            ((CustomFontTextView) findViewById(R.id.bgTitle)).setText("暂无收藏");
            ((CustomFontTextView) findViewById(R.id.bgContent)).setText("点击文章内容下方收藏按钮，收藏你感兴趣的文章");
            isFrist = false;
        }
    }
}
