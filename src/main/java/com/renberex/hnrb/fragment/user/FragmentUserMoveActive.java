/*
 * Shows, one page at a time, the activities the user has joined, with pull-to-refresh and
 * load-more. offset and number decide which page getData asks for: a refresh resets offset to 0, a
 * load-more moves it on by one page, and a failed load-more moves it back. The response listener
 * reads offset when the reply arrives, so offset 0 means the reply replaces the list and any
 * higher offset means it is appended. When there is nothing to show, the noData stub is filled
 * once with an empty-state image and text.
 */
package com.renberex.hnrb.fragment.user;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.MoveActiveAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetActivityList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveActiveListBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_user_move_scene)
public class FragmentUserMoveActive extends Fragment {
    @ViewById
    PullableListView mListView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    @ViewById
    FrameLayout frameLayout;
    @ViewById
    ViewStub noData;
    /**
     * Shows one row per joined activity; it is created with true as its second argument.
     */
    MoveActiveAdapter mAdapter;
    /**
     * One request object is reused for every page; only its offset changes between calls, while
     * number stays at the page size.
     */
    BeanGetActivityList mRequest;
    DisplayImageOptions options;
    /**
     * Offset of the next page; it is 0 on refresh and grows by number on each load-more (back
     * again when that load-more fails).
     */
    int offset = 0;
    int number = 10;
    /**
     * Guards the noData stub, which can be inflated only once; a second inflate would throw
     * because the stub has already been replaced in its parent.
     */
    boolean isFrist = true;

    @AfterViews
    void afterFindView() {
        initData();
        getData();
    }

    private void initData() {
        // The refresh listener is attached before the first getData call, so replies always find a
        // pull-to-refresh layout to finish.
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());

        mAdapter = new MoveActiveAdapter(getActivity(), true);
        mListView.setAdapter(mAdapter);

        // Uses the same placeholder image while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.huodong_moren)
                .showImageForEmptyUri(R.drawable.huodong_moren)
                .showImageOnFail(R.drawable.huodong_moren).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        mRequest = new BeanGetActivityList();
        mRequest.number = number;
    }

    private void getData() {
        // offset is copied into the shared request on each call, so the value sent is the one
        // current at send time.
        mRequest.offset = offset;
        App.getInstance().requestJsonDataGet(
                mRequest, new sceneListListener(), new errorListener());
    }

    /**
     * Closes the refresh or load-more indicator as failed; a failed load-more gives its page back,
     * so the next load-more asks for it again.
     */
    private void loadFailed() {
        if (offset == 0) {
            mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
        } else {
            offset -= number;
            mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }

    private void getNotDataView() {
        if (isFrist) {
            noData.inflate();
            ImageView mImage = ((ImageView) (frameLayout)
                    .findViewById(R.id.backGround));
            CustomFontTextView mTitle = (CustomFontTextView) (frameLayout)
                    .findViewById(R.id.bgTitle);
            CustomFontTextView mContent = (CustomFontTextView) (frameLayout)
                    .findViewById(R.id.bgContent);
            mImage.setImageResource(R.drawable.icon_user_hd_no);
            mTitle.setText("暂未参与任何活动");
            mContent.setText("进入活动频道，参与感兴趣的活动");
            isFrist = false;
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
            // A full last page suggests more rows: with 20 rows, 20 % 10 == 0 and the page at
            // offset 30 is asked for; with 23 rows the list is treated as complete.
            if (mAdapter.getCount() % number == 0) {
                offset += number;
                getData();
            } else {
                ToastUtil.showToast("已全部加载完成");
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    class sceneListListener implements
            Response.Listener<BaseBean<GetMoveActiveListBean>> {

        @Override
        public void onResponse(BaseBean<GetMoveActiveListBean> response) {
            if (response.Status == 1 && response.Info != null) {
                if (offset > 0) {
                    mAdapter.addAll(response.Info);
                } else {
                    // An empty first page leaves the adapter's old rows as they were and only
                    // shows the empty state.
                    if (response.Info.size() > 0) {
                        mAdapter.setList(response.Info);
                    } else {
                        getNotDataView();
                    }
                }
                // offset 0 closes the refresh indicator and any other offset the load-more
                // indicator, matching how the request was started.
                if (offset == 0) {
                    mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            } else {
                // A failure keeps the rows already listed; the empty state shows only over none.
                if (mAdapter.getCount() == 0) {
                    getNotDataView();
                }
                loadFailed();
            }
        }
    }

    /**
     * Network errors are closed like a failed reply, but the empty state is not shown here.
     */
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            loadFailed();
        }
    }
}
