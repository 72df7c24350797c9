/*
 * Shows a paged list fetched with BeanGetMoveActiveList in a pull-to-refresh list, first from a
 * locally cached copy and then from the network. afterFindView wires the list, shows any cached
 * list, then requests the page at the current offset. The shared offset field decides, when a
 * response arrives, whether the page replaces the list (offset 0, which is also cached) or is
 * appended, and which refresh indicator is closed. Pull-down resets offset to 0; pull-up advances
 * it by number only while the item count is a whole number of pages.
 */
package com.renberex.hnrb.fragment.move;

import android.support.v4.app.Fragment;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.MoveActiveAdapter;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetMoveActiveList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveActiveListBean;
import com.renberex.hnrb.tools.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_move_active)
public class FragmentMoveActive extends Fragment {
    @ViewById
    PullableListView mListView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;

    BeanGetMoveActiveList mRequest;
    MoveActiveAdapter mAdapter;
    int offset = 0;
    int number = 10;
    List<GetMoveActiveListBean> mResult = new ArrayList<>();

    @AfterViews
    void afterFindView() {
        initData();
        getData();
    }

    private void initData() {
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mAdapter = new MoveActiveAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        // The cast expects the cache to hold an ArrayList; when readObjectList gives null the
        // adapter stays empty until the first response.
        mResult = (ArrayList) CacheData.readObjectList(Constants.GetMoveActiveListData);
        if (mResult != null) {
            mAdapter.setList(mResult);
        }
        mRequest = new BeanGetMoveActiveList();
    }

    private void getData() {
        // The same request object serves refresh and load-more; only its offset changes between
        // calls.
        mRequest.offset = offset;
        App.getInstance().requestJsonDataGet(mRequest, new activeListListener(), null);
    }

    class activeListListener implements Response.Listener<BaseBean<GetMoveActiveListBean>> {
        @Override
        public void onResponse(BaseBean<GetMoveActiveListBean> response) {
            // Only a status of 1 with a non-null Info changes the list or closes an indicator.
            if (response.Status == 1 && response.Info != null) {
                if (offset > 0) {
                    mAdapter.addAll(response.Info);
                } else {
                    mAdapter.setList(response.Info);
                    // Only the first page is cached, so the cache holds what a fresh start shows.
                    CacheData.saveObjectList(response.Info, Constants.GetMoveActiveListData);
                }
                if (offset == 0) {
                    mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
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
            // A full last page suggests more data: with 20 items 20 % 10 == 0 and offset moves to
            // 20; with 23 items the end is reached and the load-more indicator is closed at once.
            if (mAdapter.getCount() % number == 0) {
                offset += number;
                getData();
            } else {
                ToastUtil.showToast("已全部加载完成");
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }

    }
}
