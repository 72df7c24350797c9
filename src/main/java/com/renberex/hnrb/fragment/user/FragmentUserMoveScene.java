/*
 * Shows, one page at a time, the on-site posts the user has published, near the location App held
 * when the screen was built, with pull-to-refresh and load-more. offset and number decide which
 * page getData asks for, and the response listener reads offset when the reply arrives to decide
 * between replacing and appending rows. The first page is asked for after the views are bound and
 * again on every resume, so returning to the screen shows current posts. When there is nothing to
 * show, the noData stub is filled once with an empty-state image and text.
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
import com.renberex.hnrb.adapter.MoveSceneAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetUserScene;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveSceneListBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_user_move_scene)
public class FragmentUserMoveScene extends Fragment {
    @ViewById
    PullableListView mListView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    @ViewById
    FrameLayout frameLayout;
    @ViewById
    ViewStub noData;

    /**
     * Created with the "delect" mode string; it holds all loaded pages in order.
     */
    private MoveSceneAdapter mAdapter;

    /**
     * One request object is reused for every page; only offset changes between calls.
     */
    BeanGetUserScene mRequest;

    DisplayImageOptions options;

    int offset = 0;
    int number = 10;
    /**
     * Guards the noData stub, which can be inflated only once, since a second inflate would throw
     * after the stub has left its parent.
     */
    boolean isFrist = true;

    @AfterViews
    void afterFindView() {
        initData();
        getData();
    }

    /**
     * Reloads the first page on every resume; the first resume also follows the request sent from
     * afterFindView.
     */
    @Override
    public void onResume() {
        super.onResume();
        offset = 0;
        getData();
    }

    private void initData() {
        mPulltoRefresh.requestLayout();
        // The refresh listener is attached before any getData call, so every reply finds a
        // pull-to-refresh layout to finish.
        mPulltoRefresh.setOnRefreshListener(new refreshListener());

        mAdapter = new MoveSceneAdapter(getActivity(), "delect");
        mListView.setAdapter(mAdapter);

        // Uses one placeholder image while loading, for an empty URI and on failure.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.huike_moren)
                .showImageForEmptyUri(R.drawable.huike_moren)
                .showImageOnFail(R.drawable.huike_moren).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565).build();

        mRequest = new BeanGetUserScene();
        mRequest.number = number;

        // The location is read once, when the views are bound; later pages and resumes reuse these
        // coordinates.
        mRequest.lat = App.getInstance().lat;
        mRequest.lng = App.getInstance().lng;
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
            mImage.setImageResource(R.drawable.icon_user_zxc_no);
            mTitle.setText("暂未发表任何在现场");
            mContent.setText("快去在现场频道分享你身边发生的有趣事吧！");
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
            // A full last page suggests more rows: with 10 rows, 10 % 10 == 0 and the page at
            // offset 20 is asked for; with 7 rows the list is treated as complete.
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
            Response.Listener<BaseBean<GetMoveSceneListBean>> {

        @Override
        public void onResponse(BaseBean<GetMoveSceneListBean> response) {
            if (response.Status == 1 && response.Info != null) {
                // offset above 0 appends a page; offset 0 replaces the list, and shows the empty
                // state too when Info is empty.
                if (offset > 0) {
                    mAdapter.addAll(response.Info);
                } else {
                    mAdapter.setList(response.Info);
                    if (response.Info.size() == 0) {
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
     * Network errors close the indicators like a failed reply, but unlike a failed reply they do
     * not show the empty state.
     */
    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            loadFailed();
        }
    }
}
