/*
 * Shows a paged list of news items related to a resume whose id arrives in the fragment arguments,
 * with pull-to-refresh and load-more. Once views are bound, initData reads the id and sets up the
 * adapter and item-click navigation, and then getData sends the request for the current offset and
 * page size. Responses either replace or extend beanAll, and offset records where the last
 * requested page starts, so it is rolled back when a load-more fails. Clicking an item opens
 * either a web page or the news details screen.
 */
package com.renberex.hnrb.fragment.zhengku;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.adapter.NewsListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetResumeRelation;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zhengku_details_new)
public class FragmentZhengkuDetailsNew extends Fragment {

    /**
     * Argument key under which callers store the resume id.
     */
    public static String PARAM_RESUME_ID = "i";
    public String mId;

    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    @ViewById
    PullableListView mListView;

    NewsListAdapter mAdapter;
    BeanGetResumeRelation mRequest;

    /**
     * Start index of the most recently requested page; 0 means the request was a refresh of the
     * first page.
     */
    int offset = 0;
    /**
     * Page size, also used by onLoadMore to tell whether the last page was full.
     */
    int number = 10;
    List<GetNewsListBean> beanAll =new ArrayList<>();

    @AfterViews
    void afterFindView() {
        initData();
        getData();
    }

    private void initData() {
        // Requires arguments; a fragment created without them throws NullPointerException here.
        mId = getArguments().getString(PARAM_RESUME_ID);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mAdapter = new NewsListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {

                // is_link == 1 opens the web activity with link_url; any other value opens the
                // details screen by content_id with isZhengKu set to true.
                if(mAdapter.getItem(position).is_link == 1){
                    //外部链接
                    ActivityWeb_.intent(FragmentZhengkuDetailsNew.this.getActivity()).extra("url",mAdapter.getItem(position).link_url).start();
                }else{
                    ActivityNewsDetails_.intent(FragmentZhengkuDetailsNew.this.getActivity()).extra("content_id",mAdapter.getItem(position).content_id).extra("isZhengKu",true).start();
                }

            }
        });
        mRequest = new BeanGetResumeRelation();
    }

    private void getData() {
        // One request object is reused, so its fields are refreshed on each call to pick up the
        // offset that was changed by refresh or load-more.
        mRequest.resume_id = mId;
        mRequest.offset = offset;
        mRequest.number = number;
        App.getInstance().requestJsonDataGet(mRequest, new newsListListener(), new errorListener());
    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // An offset of 0 means the failed request was a refresh, so the refresh spinner ends
            // instead of the load-more one.
            if (offset == 0) {
                mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                // A failed page is asked for again by the next load-more.
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
                // Example: a load-more that moved offset from 10 to 20 fails, offset goes back to
                // 10, and the next load-more requests 20 again.
                offset -= number;
            }
        }

    }

    class newsListListener implements Response.Listener<BaseBean<GetNewsListBean>> {

        @Override
        public void onResponse(BaseBean<GetNewsListBean> response) {
            if (response.Status == 1) {
                if (response.Info != null) {
                    if (offset > 0) {
                        beanAll.addAll(response.Info);
                    } else {
                        // A refresh replaces the list reference with the response list, so later
                        // pages are appended to that list.
                        beanAll = response.Info;
                    }
                    // The adapter shows beanAll: the first page, then each later page appended.
                    mAdapter.addData(beanAll);
                    // When Status is not 1 or Info is null, the spinner ends as failed below.
                    if (offset == 0) {
                        mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }
            }
            if (response.Status != 1 || response.Info == null) {
                // Passes a null error; the handler reads only offset, so failed statuses share the
                // network-failure path, including the offset rollback.
                new errorListener().onErrorResponse(null);
            }
        }

    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resets to the first page; the response then replaces beanAll rather than appending
            // to it.
            offset = 0;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Only a full last page triggers another request: 20 items with a page size of 10
            // request offset 20, while 15 items means the end was reached. An empty list also
            // passes, since 0 % 10 == 0.
            if ( mAdapter.getCount() % number == 0) {
                offset += number;
                getData();
            } else {
                ToastUtil.showToast("已全部加载完成");
                // Ends load-more as succeeded so the spinner stops even though nothing was
                // requested.
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }

    }

}
