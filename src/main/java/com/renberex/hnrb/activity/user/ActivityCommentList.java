/*
 * Shows the comments the user has posted as a paged list with pull-to-refresh and load-more, ten
 * per page. offset and number are shared by getData, the refresh listener and the reply listeners.
 * The listeners read offset when the reply arrives and treat 0 as a refresh and any other value as
 * a load-more. Rows have no click handler here. A placeholder view is inflated the first time a
 * request fails or returns nothing.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.view.ViewStub;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.UserCommetnsListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetMineCommentsList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMineComments;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_comment_list) public class ActivityCommentList extends Activity {
    @ViewById CustomFontTextView       title;
    @ViewById PullableListView         listView;
    @ViewById PullToRefreshLayout      refreshLayout;
    @ViewById ViewStub                 noComment;
    UserCommetnsListAdapter            adapter;
    ArrayList<GetMineComments> data = new ArrayList<>();
    /**
     * Page size is 10, so offsets run 0, 10, 20 as pages load; the listeners read offset from this
     * field rather than from the request.
     */
    int                         offset, number;
    /**
     * Stops getNotDataView from inflating the ViewStub a second time, which a stub cannot do once
     * it has replaced itself.
     */
    boolean                     isFrist = true;

    @AfterViews void afterViews() {
        offset = 0;
        number = 10;
        title.setText("评论");
        title.setTextColor(getResources().getColor(R.color.red));
        refreshLayout.requestLayout();
        refreshLayout.setOnRefreshListener(new refreshListener());
        adapter = new UserCommetnsListAdapter(this);
        listView.setAdapter(adapter);
        getData();
    }

    void getData() {
        BeanGetMineCommentsList bean = new BeanGetMineCommentsList();
        bean.number = number;
        bean.offset = offset;
        App.getInstance().requestJsonDataGet(bean, new dataListener(), new errorListener());
    }

    @Click void back() {
        finish();
    }

    private class errorListener implements Response.ErrorListener {
        @Override public void onErrorResponse(VolleyError error) {
            // Shows the placeholder on any failure, whether it came from a refresh or a load-more.
            getNotDataView();
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                // Example: a load-more moved offset from 10 to 20; on failure it returns to 10, so
                // the next load-more asks for 20 again.
                offset -= number;
            }
        }
    }

    private class dataListener implements Response.Listener<BaseBean<GetMineComments>> {
        @Override public void onResponse(BaseBean<GetMineComments> response) {
            if (response != null && response.Status == 1) {
                if (offset == 0) {
                    // A refresh adopts the server's list directly, or an empty list when Info is
                    // null.
                    data = response.Info != null ? response.Info : new ArrayList<GetMineComments>();
                    if (response.Info == null || response.Info.size() == 0) {
                        getNotDataView();
                    }
                } else if (response.Info != null) {
                    // Later pages append to the list held here; a null Info adds nothing.
                    data.addAll(response.Info);
                }
                // The adapter receives the full list so far, not only the latest page.
                adapter.addData(data);
            } else {
                getNotDataView();
            }
            // Reports SUCCEED on whichever spinner matches the current offset, even when
            // Status was not 1.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            offset = 0;
            getData();
        }

        @Override public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Offset is advanced before the request and restored if it fails.
            offset += number;
            getData();
        }
    }

    /**
     * The image and texts are found by id after inflate, since they belong to the stub's layout
     * and are absent before it.
     */
    private void getNotDataView() {
        if (isFrist) {
            noComment.inflate();
            ((ImageView) findViewById(R.id.backGround)).setImageResource(R.drawable.icon_user_pinglun_no);
            ((CustomFontTextView) findViewById(R.id.bgTitle)).setText("暂无发表任何评价");
            ((CustomFontTextView) findViewById(R.id.bgContent)).setText("快去点击你感兴趣的文章发表评价吧！");
            isFrist = false;
        }
    }

}
