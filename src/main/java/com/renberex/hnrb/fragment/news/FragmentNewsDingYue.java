/*
 * Shows the user's subscribed-column feed as a pull-to-refresh list. It fetches the feed page by
 * page with the fixed cat_id "mine_order" and draws it through DingYueListAdapter. afterViews
 * wires the list and sends the first request. Pull-down, pull-up and the SetDingyueIntent
 * broadcast all go through getData, and offset tells the reply handlers which page a reply belongs
 * to. A first page replaces the rows and later pages extend them. An empty first page, or a
 * failure while nothing is shown, brings up an empty-state placeholder. Tapping a row opens a web
 * page or an in-app screen chosen from the item's type fields.
 */
package com.renberex.hnrb.fragment.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;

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
import com.renberex.hnrb.adapter.DingYueListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetNewsCategoryList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_news_dingyue)
public class FragmentNewsDingYue extends Fragment {
    @ViewById
    PullableListView listView;
    @ViewById
    PullToRefreshLayout refreshLayout;
    /**
     * Rows behind the list: item clicks index into it by position, so it must hold what the
     * adapter shows, in the same order.
     */
    ArrayList<GetNewsListBean> data = new ArrayList<>();
    DingYueListAdapter adapter;
    /**
     * Stub for the empty-state layout, inflated at most once (see getNotDataView); after that, its
     * setVisibility calls act on the inflated layout.
     */
    @ViewById
    ViewStub noData;
    @ViewById
    FrameLayout frameLayout;
    /**
     * Index of the first item requested; 0 marks a first-page request, which the listeners use to
     * pick refresh or load-more handling.
     */
    int offset = 0;
    /**
     * Page size: successive load-mores ask from offsets 0, 10, 20 and so on.
     */
    int number = 10;
    /**
     * True until the empty-state stub has been inflated; a ViewStub cannot be inflated twice, so
     * this flag guards the second call.
     */
    boolean isFrist = true;

    /**
     * Runs once the injected views exist; the adapter and listeners are set before getData because
     * the reply handlers use adapter and refreshLayout.
     */
    @AfterViews
    void afterViews() {
        refreshLayout.requestLayout();
        refreshLayout.setOnRefreshListener(new refreshListener());
        adapter = new DingYueListAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new itemClick());
        getData();
    }

    /**
     * Sends one page request; the reply arrives later in dataListener or errorListener, which read
     * the offset current at that time, not the one sent.
     */
    void getData() {
        BeanGetNewsCategoryList bean = new BeanGetNewsCategoryList();
        bean.offset = offset;
        bean.number = number;
        // Fixed category for this feed, whereas FragmentNewsTimePolity takes its category from its
        // arguments.
        bean.cat_id = "mine_order";
        App.getInstance().requestJsonDataGet(bean, new dataListener(), new errorListener());
    }

    /**
     * Only a reply with Status 1 changes the rows, but the refresh or load-more indicator is
     * finished for every reply, including null, so it does not stay spinning.
     */
    private class dataListener implements Response.Listener<BaseBean<GetNewsListBean>> {

        @Override
        public void onResponse(BaseBean<GetNewsListBean> response) {
            if (response != null) {
                if (response.Status == 1) {
                    if (offset == 0) {
                        // An empty or missing first page shows the placeholder; a non-empty one
                        // hides it, but only once it has been inflated (isFrist false), since
                        // before that nothing is on screen.
                        if (response.Info == null || response.Info.size() == 0) {
                            getNotDataView();
                        } else {
                            if (!isFrist)
                                noData.setVisibility(View.GONE);
                        }
                        // The first page replaces the list object instead of clearing it.
                        data = response.Info;
                    } else {
                        // Later pages append: 10 kept rows plus a page of 10 gives 20 rows.
                        data.addAll(response.Info);
                    }
                    // The whole accumulated list is handed over, not only the new page.
                    adapter.addData(data);
                }
            }
            // offset 0 means the reply answered a refresh or the first load, so the pull-down
            // header is finished; otherwise the load-more footer is.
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
            // offset picks which indicator finishes with FAIL, matching dataListener.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                // The failed page is asked for again by the next load-more.
                offset -= number;
            }
            // A failed request also shows the empty placeholder, unless items are shown.
            if (data == null || data.isEmpty())
                getNotDataView();
        }
    }

    /**
     * Pull-down restarts from offset 0; pull-up asks for the next page.
     */
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            offset = 0;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Moves to the next page; a failed load steps offset back (see errorListener).
            offset += number;
            getData();
        }
    }

    private class itemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes data directly, so data must line up row for row with the adapter.
            final GetNewsListBean bean = data.get(position);

            // A web link wins over every other field, and the page opened is link_url.
            if (bean.is_link == 1) {//是否是H5
                ActivityWeb_.intent(FragmentNewsDingYue.this).extra("url", bean.link_url).start();
            } else if (bean.list_type.equals("news")) {
                if (bean.is_link == 1) {
                    ActivityWeb_.intent(getActivity()).extra("url", bean.link_url).start();
                } else {
                    // internal_type is tried first; a match opens its screen with internal_id and
                    // returns, so content_type is used only when none of these cases match.
                    switch (bean.internal_type) {//内部路由
                        case "especial":
                            ActivityNewsSpecial_.intent(getActivity()).extra("special_id", bean.internal_id).start();
                            return;
                        case "activity":
                            ActivityMoveActiveDetails_.intent(getActivity()).extra("activity_id", bean.internal_id).start();
                            return;
                        case "live":
                            ActivityMoveMeetingDetails_.intent(getActivity()).extra("live_id", bean.internal_id).start();
                            return;
                        case "scene":
                            ActivityMoveSceneDetails_.intent(getActivity()).extra("scene_id", bean.internal_id).start();
                            return;
                        case "content_hybrid":
                            ActivityNewsDetails_.intent(getActivity()).extra("content_id", bean.internal_id).extra("imagepath",bean.thumb).start();
                            return;
                        case "content_zutu":
                            ActivityNewsPicture_.intent(getActivity()).extra("content_id", bean.internal_id).extra("imagepath",bean.thumb).start();
                            return;
                        case "content_content":
                            ActivityNewsDetails_.intent(getActivity()).extra("content_id", bean.internal_id).extra("imagepath",bean.thumb).start();
                            return;
                    }
                    // The fallback passes content_id instead of internal_id; a content_type that
                    // matches no case opens nothing.
                    switch (bean.content_type) {//内容类型跳转
                        case "content_hybrid":
                            ActivityNewsDetails_.intent(getActivity()).extra("content_id", bean.content_id).extra("imagepath",bean.thumb).start();
                            break;
                        case "content_zutu":
                            ActivityNewsPicture_.intent(getActivity()).extra("content_id", bean.content_id).extra("imagepath",bean.thumb).start();
                            break;
                        case "content_content":
                            ActivityNewsDetails_.intent(getActivity()).extra("content_id", bean.content_id).extra("imagepath",bean.thumb).start();
                            break;
                    }


                }
            }
        }
    }

    /**
     * Inflates and fills the empty-state view the first time; later calls show it again.
     */
    private void getNotDataView() {
        // The image and texts are looked up under frameLayout because they only exist once the
        // stub has been inflated.
        if (isFrist) {
            noData.inflate();
            ((ImageView) frameLayout.findViewById(R.id.backGround)).setImageResource(R.drawable.dingyue_none);
            ((CustomFontTextView) frameLayout.findViewById(R.id.bgTitle)).setText("您还未订阅任何栏目");
            ((CustomFontTextView) frameLayout.findViewById(R.id.bgContent)).setText("点击左侧边栏选择您感兴趣的栏目添加到这里吧！");
            isFrist = false;

        } else {
            // After inflation, setVisibility on the stub is passed to the inflated layout, so this
            // re-shows the same placeholder.
            noData.setVisibility(View.VISIBLE);
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // "setdingyue" reloads from the first page; "sendscrolltop" jumps to the first
                // row.
                if (intent.getAction().equals(Constants.SetDingyueIntent)) {
                    // The reply to this request is handled as a first page and replaces the rows.
                    offset = 0;
                    getData();
                } else if (intent.getAction().equals(Constants.SendScrollTop)) {
                    listView.setSelection(0);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered once here and unregistered in onDestroy; it stays registered while paused,
        // as the subscription screens send "setdingyue" over this one.
        getActivity().registerReceiver(receiver, new IntentFilter(Constants.SetDingyueIntent));
        // This adds a second filter on the same receiver object; Context.unregisterReceiver
        // removes every filter of a receiver, so onDestroy needs only one call.
        getActivity().registerReceiver(receiver, new IntentFilter(Constants.SendScrollTop));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This fragment is passed to App.requestCancle before the receiver is removed.
        App.getInstance().requestCancle(this);
        getActivity().unregisterReceiver(receiver);
    }
}
