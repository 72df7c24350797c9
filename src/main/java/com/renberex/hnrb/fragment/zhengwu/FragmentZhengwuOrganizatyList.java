/*
 * Shows a fixed list of category entries passed in through the fragment arguments under
 * PARAM_DATA, with no network request. Pull-to-refresh and load-more only close the indicator
 * straight away.
 */
package com.renberex.hnrb.fragment.zhengwu;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.ZhengwOrganizatyListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.responbean.GetCategoryContentBean;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zhengwu_organizaty_list)
public class FragmentZhengwuOrganizatyList extends Fragment {

    @ViewById
    PullableListView mListView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    ZhengwOrganizatyListAdapter mAdapter;
    /**
     * Argument key under which the caller stores the serializable entry list.
     */
    public static String PARAM_DATA = "p";

    List<GetCategoryContentBean.CategoryData> mCategoryData;

    @AfterViews
    void afterFindView() {
       Bundle data = getArguments() ;
       // Requires arguments holding a list under PARAM_DATA; the cast trusts the caller to have
       // stored that type.
       mCategoryData = (List<GetCategoryContentBean.CategoryData>) data.getSerializable(PARAM_DATA);

        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mAdapter = new ZhengwOrganizatyListAdapter(getActivity());
        mListView.setAdapter(mAdapter);
        getData();
    }

    private void getData() {
        // Adds the passed entries once, right after the views are bound.
        mAdapter.addAll(mCategoryData);
    }

    /**
     * 刷新列表数据
     */
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // No data to reload, so the indicator closes as succeeded at once.
            mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Load-more also finishes through refreshFinish rather than loadmoreFinish.
            mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }
}
