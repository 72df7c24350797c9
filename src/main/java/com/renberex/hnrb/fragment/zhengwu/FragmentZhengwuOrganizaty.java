/*
 * Shows a two-pane list: the left list holds categories and the right list the tuijian entries of
 * the selected one. Cached categories are shown first, then getData requests them again after
 * views are bound and on each resume. A successful reply replaces mResult, caches it, sends the
 * SetDingyueIntent broadcast and either resets the selection to the first category or refreshes
 * the right list for mSelect. Subscribe and unsubscribe actions in the right adapter call getData
 * again.
 */
package com.renberex.hnrb.fragment.zhengwu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.ZhengwuOrganizatyLeftAdapter;
import com.renberex.hnrb.adapter.ZhengwuOrganizatyRightAdapter;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetPoliticsList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetPoliticsListBean;
import com.renberex.hnrb.tools.ToastUtil;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zhengwu_organizaty)
public class FragmentZhengwuOrganizaty extends Fragment {

    /**
     * Stored in onAttach and used for the adapters, the receiver and the broadcast.
     */
    Context context;
    ZhengwuOrganizatyLeftAdapter mAdapterLeft;
    ZhengwuOrganizatyRightAdapter mAdapterRight;

    @ViewById(R.id.mListViewLeft)
    ListView mListViewLeft;
    @ViewById(R.id.mListViewRight)
    ListView mListViewRight;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;

    /**
     * Reused for every request; getData writes the current offset into it.
     */
    BeanGetPoliticsList mRequest;
    //列表分页
    int offset = 0;
    int number = 10;

    /**
     * Index of the selected left entry; later replies refill the right list from this same
     * position while they still hold it.
     */
    int mSelect = 0;
    /**
     * Categories backing the left list; each one's tuijian list fills the right list.
     */
    ArrayList<GetPoliticsListBean> mResult = new ArrayList<>();

    /**
     * Stays true until the first successful reply, which forces the reset branch in
     * politicsListener.
     */
    boolean mFirtIn = true;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @AfterViews
    void afterFindView() {
        initData();
        // Created before any getData call, because getData writes into it.
        mRequest = new BeanGetPoliticsList();
        if (mFirtIn) {
            getData();
        }
        getData();
    }

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.SetFontIntent);
        context.registerReceiver(receiver, intentFilter);
        // Every resume asks the server again, so the lists follow changes made elsewhere.
        getData();
    }

    private void initData() {
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mAdapterLeft = new ZhengwuOrganizatyLeftAdapter(context);
        mListViewLeft.setAdapter(mAdapterLeft);
        mListViewLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The position indexes mResult, the list the left adapter was filled from.
                mAdapterRight.setList(mResult.get(position).tuijian);
                mSelect = position;
            }
        });
        mAdapterRight = new ZhengwuOrganizatyRightAdapter(context, new subscribeListener());
        mListViewRight.setAdapter(mAdapterRight);
        // Cached data is shown before the network reply; a null read or an empty list skips this.
        mResult = (ArrayList<GetPoliticsListBean>) CacheData.readObjectList(Constants.GetPoliticsListBean);
        if (null != mResult && !mResult.isEmpty()) {
            mAdapterLeft.setList(mResult);
            // The first category is scrolled to, shown as checked, and its entries fill the right
            // list.
            mListViewLeft.setSelection(0);
            mListViewLeft.setItemChecked(0, true);
            mAdapterRight.setList(mResult.get(0).tuijian);
            mSelect = 0;
            mAdapterRight.setList(mResult.get(mSelect).tuijian);
        }
    }

    private void getData() {
        mRequest.offset = offset;
        App.getInstance().requestJsonDataGet(mRequest, new politicsListener(), new errorListener());
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Setting each adapter again makes its list recreate rows after a font change.
            if (intent != null) {
                if (mAdapterRight != null) {
                    mListViewRight.setAdapter(mAdapterRight);
                }
                if (mAdapterLeft != null) {
                    mListViewLeft.setAdapter(mAdapterLeft);
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        App.getInstance().requestCancle(this);
        // unregisterReceiver throws IllegalArgumentException for a receiver not registered, which
        // happens if the fragment is destroyed without having resumed.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
        }
        super.onDestroy();
    }


    class politicsListener implements Response.Listener<BaseBean<GetPoliticsListBean>> {
        @Override
        public void onResponse(BaseBean<GetPoliticsListBean> response) {
            if (response.Status == 1) {
                if (response.Info != null) {

                    context.sendBroadcast(new Intent(Constants.SetDingyueIntent));
                    mResult = response.Info;
                    CacheData.saveObjectList(response.Info, Constants.GetPoliticsListBean);
                    // A reply without the selected entry, or with another number of categories than
                    // the left list shows, starts over at the first; an empty one empties both lists.
                    if (mFirtIn || mSelect >= mResult.size() || mResult.size() != mAdapterLeft.getCount()) {
                        mAdapterLeft.setList(mResult);
                        mListViewLeft.setSelection(0);
                        mListViewLeft.setItemChecked(0, true);

                        mAdapterRight.setList(mResult.isEmpty() ? null : mResult.get(0).tuijian);
                        mSelect = 0;
                        mFirtIn = false;
                    } else if (offset > 0) {
                        mAdapterRight.addAll(mResult.get(mSelect).tuijian);
                    } else {
                        mAdapterRight.setList(mResult.get(mSelect).tuijian);
                    }
                    if (offset == 0) {
                        mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                    }
                }
            }
            // A failure status or a missing list also closes the refresh indicator as failed.
            if (response.Status != 1 || response.Info == null) {
                mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
            }
        }
    }

    class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // Load-more asks for no page here, so only the refresh is closed.
            mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
        }
    }

    /**
     * 刷新列表数据
     */
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A refresh always asks for offset 0.
            offset = 0;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // 暂无分页，无需加载更多
            mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            ToastUtil.showToast("暂无更多数据");
        }
    }

    class subscribeListener implements ZhengwuOrganizatyRightAdapter.MySubscribeListener {
        @Override
        public void setDingyueTrue() {
            // Either subscription change reloads the categories, keeping the selected category
            // when the count is unchanged.
            getData();
        }

        @Override
        public void setDingyueFalse() {
            getData();
        }
    }
}
