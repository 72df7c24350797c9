/*
 * Shows the paged entries of one live event, whose live_id comes from the fragment's arguments,
 * with a tip view when the first page is empty. One request bean carries live_id for every call,
 * and getData copies the shared offset into it. Pull-down, the adapter's change callback and any
 * returning comment screen set offset to 0, while load-more moves it on by number. A successful
 * reply replaces or extends the list and ends the spinner. A rejected reply goes through
 * errorListener, which ends the spinner as failed and, for load-more, moves offset back one page.
 * The comment field opens the comment screen for live_id, and back finishes the host activity.
 */
package com.renberex.hnrb.fragment.move;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.move.ActivityMoveSpaceWriteComment_;
import com.renberex.hnrb.adapter.MoveSpaceListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetMoveSpaceList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveLiveHallListBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 移动看点 直播现场
 *
 */

@EFragment(R.layout.fragment_move_space)
public class FragmentMoveSpace extends Fragment {

    @ViewById
    CustomFontTextView back, tip, commentET;
    @ViewById
    PullableListView mListView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    public String live_id;

    MoveSpaceListAdapter mAdapter;
    DisplayImageOptions mOptions;
    BeanGetMoveSpaceList mRequest;
    int offset = 0;
    /**
     * Page size used by load-more to step offset and to judge from the row count whether another
     * page may exist.
     */
    int number = 10;

    @AfterViews
    void afterFindView() {
        mOptions = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_90).showImageForEmptyUri(R.drawable.pic_90).showImageOnFail(R.drawable.pic_90).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        initData();
        getData();

    }

    /**
     * 初始化数据
     */
    public void initData() {
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        // The arguments must hold a live_id; a fragment created without any arguments fails here
        // with a NullPointerException.
        live_id = getArguments().getString("live_id");
        mRequest = new BeanGetMoveSpaceList();
        mRequest.live_id = live_id;
        mAdapter = new MoveSpaceListAdapter(
                getActivity(), live_id, new MoveSpaceListAdapter.MyUpdata() {

            @Override
            public void onUpdata() {
                // The adapter calls back after an item changes so the list is fetched again from
                // its first page.
                offset = 0;
                getData();
            }
        });
        mListView.setAdapter(mAdapter);
    }

    /**
     * 获取数据
     */
    public void getData() {
        // The current offset is asked for, so a reload sets it back to the first page before.
        mRequest.offset = offset;
        App.getInstance().requestJsonDataGet(mRequest,
                new spaceListener(), new errorListener());
    }

    @Click
    void commentET(){
        // The screen is started from the fragment with request code 1, so the result comes back to
        // this fragment's onActivityResult.
        ActivityMoveSpaceWriteComment_.intent(this).extra("live_id",live_id).startForResult(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Neither requestCode nor resultCode is checked, so any result delivered here reloads the
        // list.
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from the first page, even when the comment screen was cancelled.
        offset = 0;
        getData();
    }

    @Click
    void back(){
       getActivity().finish();
    }
    /**
     * 刷新和加载的监听
     *
     */
    class refreshListener implements
            PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新
            offset = 0;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 加载更多

            if(mAdapter.getCount()%number == 0){
                offset += number;
                getData();
            }else{
                ToastUtil.showToast("已全部加载完成");
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }

        }
    }

    /**
     * 网络请求listener
     *
     */
    class spaceListener implements
            Response.Listener<BaseBean<GetMoveLiveHallListBean>> {

        @Override
        public void onResponse(BaseBean<GetMoveLiveHallListBean> response) {
            if (response.Status == 1) {
                if (response.Info != null) {

                    if (offset == 0) {
                        // An empty first page only shows the tip; the adapter keeps whatever rows
                        // it held before.
                        if (response.Info.size() > 0) {
                            mAdapter.setList(response.Info);
                            tip.setVisibility(View.GONE);
                        } else {
                            tip.setVisibility(View.VISIBLE);
                        }
                    } else {
                        mAdapter.addAll(response.Info);
                    }

                    // Ends the refresh or load-more spinner; when Status is not 1 or Info is null,
                    // it ends as failed below.
                    if (offset == 0) {
                        mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }
            }
            if (response.Status != 1 || response.Info == null) {
                // The error argument is null here, which onErrorResponse allows because it reads
                // only offset.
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
                // Example: a load-more at offset 30 fails and offset drops to 20. The next
                // load-more raises it back to 30, since the row count is unchanged and still a
                // multiple of number.
                offset -= number;
            }
        }
    }


}
