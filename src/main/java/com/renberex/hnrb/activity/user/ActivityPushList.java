/*
 * Shows the user's pushed messages as a paged list and opens the matching detail screen when one
 * is tapped. The offset and number fields hold the paging state: a pull-down resets offset to 0, a
 * pull-up advances it by one page, and both then call getData. The listeners read offset to decide
 * whether to replace or extend data and which pull gesture to close. Item clicks index the same
 * data list that is handed to the adapter. When a first page is empty or a request fails, a
 * placeholder is inflated once from a ViewStub.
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
import com.renberex.hnrb.activity.move.ActivityMoveActiveDetails_;
import com.renberex.hnrb.activity.move.ActivityMoveMeetingDetails_;
import com.renberex.hnrb.activity.news.ActivityNewsDetailsOrganizaty_;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.activity.news.ActivityNewsPicture_;
import com.renberex.hnrb.activity.news.ActivityNewsSpecial_;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.adapter.NewsPushListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetPushList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetPushNewsList;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_pushlist)
public class ActivityPushList extends Activity
{

    @ViewById
    CustomFontTextView title;
    @ViewById
    ViewStub noPush;
    @ViewById
    PullableListView listView;
    @ViewById
    PullToRefreshLayout refreshLayout;
    List<GetPushNewsList> data = new ArrayList<GetPushNewsList>();
    NewsPushListAdapter adapter;
    /**
     * Index of the first item to request. It advances by number on each load-more and drops back
     * on failure.
     */
    int offset = 0;
    /**
     * Page size sent with every request.
     */
    int number = 20;
    /**
     * Stays true until the empty placeholder has been shown.
     */
    boolean isFrist = true;

    @AfterViews
    void afterViews()
    {
        title.setText("消息推送");
        title.setTextColor(getResources().getColor(R.color.red));
        refreshLayout.requestLayout();
        refreshLayout.setOnRefreshListener(new refreshListener());
        adapter = new NewsPushListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new itemClick());
        // The first load runs with offset 0, so its listener takes the replace branch and closes
        // the refresh gesture.
        getData();
    }

    void getData()
    {
        BeanGetPushList bean = new BeanGetPushList();
        bean.number = number;
        bean.offset = offset;
        App.getInstance().requestJsonDataGet(bean, new dataListener(),
                new errorListener());
    }

    @Click
    void back()
    {
        finish();
    }

    private void getNotDataView()
    {
        // A ViewStub can be inflated only once, because inflating replaces it in the layout. This
        // flag stops a later empty result or error from trying again.
        if (isFrist)
        {
            noPush.inflate();
            // These ids exist only in the inflated placeholder layout, so they can be found only
            // after inflate(). The local title shadows the field, so the page heading is left
            // unchanged.
            ImageView img = (ImageView) findViewById(R.id.backGround);
            img.setImageResource(R.drawable.icon_user_tuisong_no);
            CustomFontTextView title = (CustomFontTextView) findViewById(R.id.bgTitle);
            title.setText("暂无推送的内容");
            CustomFontTextView content = (CustomFontTextView) findViewById(R.id.bgContent);
            content.setText("快去设置中打开消息推送接收更多精彩的内容吧！");
            isFrist = false;
        }
    }

    private class dataListener implements
            Response.Listener<BaseBean<GetPushNewsList>>
    {

        @Override
        public void onResponse(BaseBean<GetPushNewsList> response)
        {
            // A null response or a Status other than 1 is treated like an empty result: the
            // placeholder is shown, and the pull gesture is still closed below.
            if (response != null && response.Status == 1)
            {
                // A first page replaces the list, and later pages append to it. A null Info
                // counts as an empty page.
                if (offset == 0)
                {
                    data = response.Info != null ? response.Info : new ArrayList<GetPushNewsList>();
                    if (response.Info == null || response.Info.size() == 0)
                    {
                        getNotDataView();
                    }
                } else if (response.Info != null)
                {
                    data.addAll(response.Info);
                }
                // The whole accumulated list is handed to the adapter each time, not just the new
                // page.
                adapter.addData(data);
            } else
            {
                getNotDataView();
            }

            // The offset tells which gesture to close: 0 means refresh, anything else load-more.
            if (offset == 0)
            {
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else
            {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }

    }

    private class errorListener implements Response.ErrorListener
    {
        @Override
        public void onErrorResponse(VolleyError error)
        {
            getNotDataView();
            if (offset == 0)
            {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else
            {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                // Undoes the advance made in onLoadMore, so the next pull-up asks for the same
                // page again. For example, a failure at offset 20 returns it to 0, and the next
                // pull-up requests offset 20 once more.
                offset = offset - number;
            }
        }

    }

    private class itemClick implements AdapterView.OnItemClickListener
    {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id)
        {
            // Indexes data by the row position, which relies on the adapter showing data in the
            // same order.
            GetPushNewsList bean = data.get(position);
            // Link items open the web screen with link_url and skip the content_type routing
            // entirely.
            if (bean.is_link == 1)
            {
                ActivityWeb_.intent(ActivityPushList.this)
                        .extra("url", bean.link_url).start();
            } else
            {
                // Each content_type goes to its own detail screen, with content_id passed under
                // that screen's extra key. A type not listed here does nothing.
                switch (bean.content_type)
                {
                    case "activity":
                        ActivityMoveActiveDetails_
                                .intent(ActivityPushList.this)
                                .extra("activity_id", bean.content_id).start();
                        break;
                    case "live":
                        ActivityMoveMeetingDetails_
                                .intent(ActivityPushList.this)
                                .extra("live_id", bean.content_id).start();
                        break;

                    case "especial":
                        ActivityNewsSpecial_.intent(ActivityPushList.this)
                                .extra("special_id", bean.content_id).start();
                        break;
                    case "content_hybrid":
                        ActivityNewsDetails_.intent(ActivityPushList.this)
                                .extra("content_id", bean.content_id).start();
                        break;
                    case "content_zutu":
                        ActivityNewsPicture_.intent(ActivityPushList.this)
                                .extra("content_id", bean.content_id).start();
                        break;

                    case "content_content":
                        // Plain content is routed further by list_type: news and offical open
                        // different detail screens, and any other value opens nothing.
                        if (bean.list_type.equals("news"))
                        {
                            ActivityNewsDetails_
                                    .intent(ActivityPushList.this)
                                    .extra("content_id", bean.content_id)
                                    .start();
                        } else if (bean.list_type.equals("offical"))
                        {
                            ActivityNewsDetailsOrganizaty_
                                    .intent(ActivityPushList.this)
                                    .extra("content_id", bean.content_id)
                                    .start();
                        }
                        break;
                }
            }
        }

    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener
    {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout)
        {
            // Resetting to 0 makes the response replace the list instead of appending to it.
            offset = 0;
            getData();

        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout)
        {
            // Advances one page before asking for it, for example from 0 to 20 with the default
            // page size.
            offset = offset + number;
            getData();
        }

    }

}
