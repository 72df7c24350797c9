/*
 * Shows the channel categories that can be downloaded for offline reading and starts a background
 * download of the ones the user ticks. afterViews fills the adapter from the category list cached
 * on disk. Only when that cache is empty does getData ask the server, and its topListener both
 * fills the adapter and writes the list back under the same cache key. The other handler reads the
 * tick flags back out of the adapter's list, so the adapter holds the selection state. The running
 * task is kept in a field so onDestroy can cancel it.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.NoLineDownloadListAdapter;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetTopCategory;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetTopCategoryBean;
import com.renberex.hnrb.task.OfflineDownloadTask;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.concurrent.Executors;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_no_line_download)
public class ActivityNoLineDownLoad extends Activity {

    @ViewById
    CustomFontTextView title, other;
    @ViewById
    PullableListView listView;
    @ViewById
    PullToRefreshLayout refreshLayout;
    NoLineDownloadListAdapter adapter;
    @ViewById
    LinearLayout include1, include2, include3, include4, include5;
    OfflineDownloadTask task;
    ArrayList<String> paths = new ArrayList<String>();
    ArrayList<GetTopCategoryBean> data = new ArrayList<GetTopCategoryBean>();

    @AfterViews
    void afterViews() {
        title.setTextColor(getResources().getColor(R.color.red));
        title.setText("离线");
        other.setVisibility(View.VISIBLE);
        other.setText("下载");
        other.setTextColor(getResources().getColor(R.color.gray));

        refreshLayout.requestLayout();
        refreshLayout.setOnRefreshListener(new refreshListener());

        adapter = new NoLineDownloadListAdapter(this);
        listView.setAdapter(adapter);
        // A null result means nothing was cached yet, and that is the only case that triggers a
        // network fetch. A cached list, even an empty one, is shown as it is.
        data = (ArrayList<GetTopCategoryBean>) CacheData
                .readObjectList(Constants.GetHomePageTitles);
        if (data != null) {
            adapter.addData(data);
        } else {
            getData();
        }
    }

    void getData() {
        BeanGetTopCategory top = new BeanGetTopCategory();
        // No error listener is passed, so this screen reacts only to a successful response.
        App.getInstance().requestJsonDataGet(top, new topListener(), null);
    }

    class topListener implements
            Response.Listener<BaseBean<GetTopCategoryBean>> {

        @Override
        public void onResponse(BaseBean<GetTopCategoryBean> response) {
            // Only a Status of 1 counts as success. Any other response leaves the list and the
            // cache untouched, and this method shows nothing to the user.
            if (response != null && response.Status == 1) {
                data = response.Info;
                adapter.addData(data);
                CacheData.saveObjectList(data, Constants.GetHomePageTitles);
            }
        }

    }

    /**
     * Bound by AndroidAnnotations to the view whose id matches the method name. An empty selection
     * stops with a prompt, and a missing connection also only shows a prompt. A download task
     * starts only when both checks pass.
     */
    @Click
    void other() {
        ArrayList<GetTopCategoryBean> gtcList = new ArrayList<>();
        for (GetTopCategoryBean bean : adapter.GetData()) {
            if (bean.isSelect) {
                gtcList.add(bean);
            }
        }
        if (gtcList.size() == 0) {
            App.getInstance().showToast("请选择要下载的栏目");
            return;
        } else if (!App.getInstance().isInternetConnected(this)) {
            App.getInstance().showToast("暂无网络，请检查网络");
        } else {
            task = new OfflineDownloadTask(this, gtcList);
            // Each tap runs the task on a newly created single-thread executor, off the main
            // thread. The field keeps only the latest task, and that is the one onDestroy cancels.
            task.executeOnExecutor(Executors.newSingleThreadScheduledExecutor(),
                    null);
        }

    }

    @Click
    void back() {
        finish();
    }

    /**
     * Both pull gestures end at once with SUCCEED, since this list has nothing more to load.
     */
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing true lets the running download thread be interrupted. The null check covers a
        // screen that is closed before any download was started.
        if (task != null) {
            task.cancel(true);
        }
    }
}
