/*
 * Shows a paged list fetched with BeanGetMoveLiveList in a pull-to-refresh list, starting from a
 * locally cached copy and then loading from the network. afterFindView wires the list and shows
 * any cached list, then getData requests the page at the current offset with a page size of
 * number. The shared offset field decides, when a response arrives, whether the page replaces the
 * list and is cached (offset 0) or is appended. Failures and bad responses close the right
 * indicator with FAIL and undo a load-more step. A font-change broadcast re-sets the adapter so
 * rows are rebuilt.
 */
package com.renberex.hnrb.fragment.move;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.MoveMeetingAdapter;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetMoveLiveList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveLiveListBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_move_meeting)
public class FragmentMoveMeeting extends Fragment {
    @ViewById
    PullableListView mListView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;

    BeanGetMoveLiveList mRequest;
    MoveMeetingAdapter mAdapter;
    /**
     * Shared by the request, both listeners and the refresh listener; 0 means the first page.
     */
    int offset = 0;
    int number = 10;
    /**
     * Declared but not assigned in this class.
     */
    DisplayImageOptions options;
    List<GetMoveLiveListBean> mResult = new ArrayList<>();

    @AfterViews
    void afterFindView() {
        initData();
        getData();
    }

    private void initData() {
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mAdapter = new MoveMeetingAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        mRequest = new BeanGetMoveLiveList();
        // The page size is sent with each request, so the load-more check below uses the same
        // number the server is asked for.
        mRequest.number = number;
        // The cast expects an ArrayList in the cache; if readObjectList gives null the list stays
        // empty until the network answers.
        mResult = (ArrayList) CacheData.readObjectList(Constants.GetMoveLiveListData);
        if (mResult != null) {
            mAdapter.setList(mResult);
        }
    }

    public void getData() {
        mRequest.offset = offset;
        App.getInstance().requestJsonDataGet(mRequest, new liveListListener(), new errorListener());
    }

    class liveListListener implements Response.Listener<BaseBean<GetMoveLiveListBean>> {
        @Override
        public void onResponse(BaseBean<GetMoveLiveListBean> response) {
            if (response.Status == 1 && response.Info != null) {
                if (offset > 0) {
                    mAdapter.addAll(response.Info);
                } else {
                    mAdapter.setList(response.Info);
                    // Only the first page is cached, so the next start shows what a fresh refresh
                    // returned.
                    CacheData.saveObjectList(response.Info, Constants.GetMoveLiveListData);
                }
                if (offset == 0) {

                    mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            } else {
                // A bad status or missing Info is handled like a network error, with a null
                // VolleyError.
                new errorListener().onErrorResponse(null);
            }
        }

    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            if (offset == 0) {
                mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                // A failed page is asked for again by the next load-more.
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
                // With the offset at 20 after a load-more, a failure returns it to 10, and the
                // next pull-up asks for 20 again.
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
            // 40 rows gives 40 % 10 == 0, so offset moves to 40 and another page is requested; 36
            // rows means the last page was short, so paging stops and the indicator is closed.
            if (mAdapter.getCount() % number == 0) {
                offset += number;
                getData();
            } else {
                ToastUtil.showToast("已全部加载完成");
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }

    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && mAdapter != null) {
                // Setting the same adapter again makes the list recreate its row views so they
                // pick up the changed font.
                mListView.setAdapter(mAdapter);
            }

        }
    };

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.SetFontIntent);
        // Paired with unregisterReceiver in onDestroy, both through the host activity.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled through App before the receiver is removed.
        App.getInstance().requestCancle(this);
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

}
