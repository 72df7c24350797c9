/*
 * Shows one live event as a header (cover image, title, brief, participant count, guest list, a
 * collapsible section) above a paged, pull-to-refresh list of hall entries. afterFindView builds
 * image options, adds the header, reads live_id from the arguments into both request beans, then
 * getData sends the content and hall-list requests together. The content response fills the header
 * and keeps the bean that sharing needs; the hall response replaces or appends list rows depending
 * on the shared offset field, and failures roll that offset back. A font-change broadcast re-sets
 * the adapter so rows are rebuilt, and onDestroy cancels requests and unregisters the receiver.
 */
package com.renberex.hnrb.fragment.move;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import cn.bidaround.ytcore.util.YtToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.MoveLiveHallListAdapter;
import com.renberex.hnrb.adapter.MoveMeetingGuestListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetMoveLiveContent;
import com.renberex.hnrb.requestbean.BeanGetMoveLiveHallList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetMoveLiveContentBean;
import com.renberex.hnrb.responbean.GetMoveLiveHallListBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.weight.dialog.ShareDataDialog;
import com.renberex.hnrb.weight.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * The fragment must be created with arguments holding a "live_id" string; initData reads it
 * without a null check.
 */
@EFragment(R.layout.fragment_move_live)
public class FragmentMoveLive extends Fragment implements View.OnClickListener, ShareDialog.ShareListener {
    @ViewById
    PullableListView mListView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;
    @ViewById
    CustomFontTextView back, comment, share, commentNum;
    /**
     * Both requests carry the same live_id, but only the hall-list request is paged through
     * offset.
     */
    BeanGetMoveLiveHallList mHallRequest;
    BeanGetMoveLiveContent mContentRequest;
    MoveLiveHallListAdapter mAdapter;
    int offset = 0;
    int number = 10;
    public String live_id;
    ImageView img_bg;
    CustomFontTextView title, people_num, text_shouqi, content;
    /**
     * When true the layout_up section is hidden and the arrow points up; each tap on layout_shouqi
     * flips it.
     */
    boolean isShouqi = false;
    LinearLayout layout_shouqi, layout_up, layout_jiabin;
    Button btn_shouqi;
    ListView listview;
    DisplayImageOptions mOptions;
    /**
     * Stays null until the first successful content response, so sharing before then shows a
     * failure toast.
     */
    GetMoveLiveContentBean bean;

    @AfterViews
    void afterFindView() {
        // pic_90 stands in while loading, for an empty URI and on failure; RGB_565 uses 2 bytes
        // per pixel instead of 4, and images are cached in memory and on disk.
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_90)
                .showImageForEmptyUri(R.drawable.pic_90)
                .showImageOnFail(R.drawable.pic_90)
                .cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        initData();
        getData();
    }

    /**
     * Inflated without a parent; the views found here are kept in fields because the content
     * listener and the collapse toggle update them later.
     */
    public View initHeadView() {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.head_move_live_layout, null);
        img_bg = (ImageView) view.findViewById(R.id.img_bg);
        title = (CustomFontTextView) view.findViewById(R.id.title);
        people_num = (CustomFontTextView) view.findViewById(R.id.people_num);
        text_shouqi = (CustomFontTextView) view.findViewById(R.id.text_shouqi);
        content = (CustomFontTextView) view.findViewById(R.id.content);
        layout_shouqi = (LinearLayout) view.findViewById(R.id.layout_shouqi);
        layout_up = (LinearLayout) view.findViewById(R.id.layout_up);
        layout_jiabin = (LinearLayout) view.findViewById(R.id.layout_jiabin);
        btn_shouqi = (Button) view.findViewById(R.id.btn_shouqi);
        listview = (ListView) view.findViewById(R.id.listview);
        return view;
    }

    public void initData() {
        // The header is added before setAdapter, which older Android versions require for ListView
        // headers.
        mListView.addHeaderView(initHeadView());
        back.setOnClickListener(this);
        comment.setOnClickListener(this);
        share.setVisibility(View.VISIBLE);
        share.setOnClickListener(this);
        layout_shouqi.setOnClickListener(this);
        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        live_id = getArguments().getString("live_id");
        mContentRequest = new BeanGetMoveLiveContent();
        mHallRequest = new BeanGetMoveLiveHallList();
        mContentRequest.live_id = live_id;
        mHallRequest.live_id = live_id;
        btn_shouqi.setOnClickListener(this);
        // The adapter calls back into getData, which reloads both the content and the hall list
        // from its first page.
        mAdapter = new MoveLiveHallListAdapter(getActivity(), live_id, new MoveLiveHallListAdapter.MyUpdata() {
            @Override
            public void onUpdata() {
                offset = 0;
                getData();
            }
        });
        mListView.setAdapter(mAdapter);
    }

    /**
     * Every call, including load-more, also re-sends the content request, so the header is
     * refreshed with each page. Only the hall request has an error listener.
     */
    public void getData() {
        mHallRequest.offset = offset;
        App.getInstance().requestJsonDataGetClass(mContentRequest, new contentListener(), null);
        App.getInstance().requestJsonDataGet(mHallRequest, new hallListener(), new errorListener());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                getActivity().finish();
                break;
            case R.id.layout_shouqi:
                // Tapping while hidden shows layout_up with a down arrow; tapping while shown
                // hides it with an up arrow.
                if (isShouqi) {
                    btn_shouqi.setBackgroundResource(R.drawable.jiantou_down);
                    layout_up.setVisibility(View.VISIBLE);
                    text_shouqi.setText("收起");
                } else {
                    btn_shouqi.setBackgroundResource(R.drawable.jiantou_up);
                    layout_up.setVisibility(View.GONE);
                    text_shouqi.setText("展开");
                }
                isShouqi = !isShouqi;
                break;
            case R.id.share:
                initShare();
                break;
            case R.id.comment:
                // Expects the host activity to contain a ViewPager with id viewpager; page 1 is
                // switched to for comments.
                ViewPager viewpager = (ViewPager) getActivity().findViewById(R.id.viewpager);
                viewpager.setCurrentItem(1);
                break;
        }
    }

    void initShare() {
        // bean is the last content response, so title, thumbnail and url come from what the header
        // currently shows.
        if (bean == null) {
            ToastUtil.showToast("分享失败");
        } else {
            ShareDialog dialog = new ShareDialog(getActivity(), ShareDataDialog.initShareData(getActivity(), bean.title, bean.title, bean.thumb, bean.url, null, "100"));
            dialog.setShareListener(this);
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void setShare(String platformName) {
        // Called back by ShareDialog through setShareListener; the success toast appears only when
        // App reports no login.
        if (!App.getInstance().isLogin()) {
            YtToast.showS(getActivity(), "分享成功");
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
            // A full last page suggests more rows: 30 rows gives 30 % 10 == 0 and offset moves to
            // 30, while 27 rows ends paging and closes the load-more indicator at once.
            if (mAdapter.getCount() % number == 0) {
                offset += number;
                getData();
            } else {
                ToastUtil.showToast("已全部加载完成");
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }

    }

    class contentListener implements Response.Listener<BaseBean1<GetMoveLiveContentBean>> {

        @Override
        public void onResponse(BaseBean1<GetMoveLiveContentBean> response) {
            // The header is only updated on status 1 with a non-null Info; otherwise it keeps its
            // previous content.
            if (response.Status == 1 && response.Info != null) {
                bean = response.Info;
                // The cover keeps a 16:7 shape: on a 1080-pixel-wide screen the height becomes
                // 1080 * 7 / 16 = 472 after integer division.
                img_bg.getLayoutParams().height = App.getScreenWidth() * 7 / 16;
                App.getInstance().loader.displayImage(App.getPicPath(bean.thumb), img_bg, mOptions);
                title.setText(bean.title);
                content.setText(bean.brief);
                people_num.setText(bean.joined + "人已参与");
                // Each content response resets the label and arrow to the expanded look, but
                // isShouqi keeps its value.
                text_shouqi.setText("收起");
                btn_shouqi.setBackgroundResource(R.drawable.jiantou_down);
                commentNum.setText(bean.comment);
                // A new guest adapter is built per response, and setListViewHeightBasedOnChildren
                // runs after setList so it measures the new rows.
                MoveMeetingGuestListAdapter guestAdapter = new MoveMeetingGuestListAdapter(getActivity(), 2);
                listview.setAdapter(guestAdapter);
                guestAdapter.setList(bean.guest);
                setListViewHeightBasedOnChildren(listview);
            }
        }

    }

    class hallListener implements Response.Listener<BaseBean<GetMoveLiveHallListBean>> {

        @Override
        public void onResponse(BaseBean<GetMoveLiveHallListBean> response) {
            // offset is read when the response arrives, so a page loaded at offset 0 replaces the
            // rows and any later page is appended.
            if (response.Status == 1 && response.Info != null) {
                if (offset > 0) {
                    mAdapter.addAll(response.Info);
                } else {
                    mAdapter.setList(response.Info);
                }
                if (offset == 0) {
                    mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            } else {
                // A bad status or missing Info goes through the same path as a network error, with
                // a null VolleyError.
                new errorListener().onErrorResponse(null);
            }
        }

    }

    class errorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // Closing the matching indicator with FAIL ends the pull gesture that started the
            // request.
            if (offset == 0) {
                mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                // A failed page is asked for again by the next load-more.
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
                offset -= number;
            }
        }

    }

    /**
     * The guest ListView sits inside the header of another list, so it is given a fixed height
     * that fits every row rather than scrolling on its own.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) { // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // With three 100-pixel rows and a 2-pixel divider the height is 300 + 2 * (3 - 1) = 304;
        // dividers only sit between rows, hence count minus one.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * Setting the same adapter again makes the list drop and recreate its row views, so they pick
     * up the changed font.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && mAdapter != null) {
                mListView.setAdapter(mAdapter);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Constants.SetFontIntent);
        // Registered in onResume and unregistered in onDestroy, using the host activity as the
        // context both times.
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        // Pending requests are cancelled through App before the receiver is unregistered, while
        // getActivity() is still available.
        App.getInstance().requestCancle(this);
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();

    }
}
