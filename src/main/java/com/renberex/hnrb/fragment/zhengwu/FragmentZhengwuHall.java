/*
 * Shows a refreshable, paged list of items below a header banner of pictures that scrolls by
 * itself. On start, init builds the image options, attaches the header and the list adapter, and
 * shows any cached banner and first page. getHeadData then requests the banner and creates the
 * list request, and getListData sends that request with the current offset. Replies and errors
 * pass through listDataListener, listErrorListener and listFailed, which move offset and close the
 * refresh or load-more indicator. The banner title, dots and data sit in static fields so the
 * static page listener can reach them without a fragment reference.
 */
package com.renberex.hnrb.fragment.zhengwu;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.adapter.HomePictureAdapter;
import com.renberex.hnrb.adapter.ZhengwuHallAdapter;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetPoliticsIndex;
import com.renberex.hnrb.requestbean.BeanGetPoliticsNews;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetPoliticsIndexBean;
import com.renberex.hnrb.responbean.GetPoliticsNewsBean;
import com.renberex.hnrb.tools.DisplayUtil;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.AutoScrollViewPager;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zhengwu_hall)
public class FragmentZhengwuHall extends Fragment {

    //请求列表的参数
    private ZhengwuHallAdapter mAdapter;
    /**
     * Created in getHeadData, not here, so getListData only works after getHeadData has run.
     */
    BeanGetPoliticsNews mRequest;
    /**
     * Start index of the page asked for: 0 means a pull-to-refresh, a positive value a load-more
     * page; it moves in steps of number.
     */
    int offset = 0;
    /**
     * Page size; onLoadMore also uses it to decide whether another page can exist.
     */
    int number = 10;
    /**
     * First page of the list, taken from the cache or from the last successful first-page reply.
     */
    List<GetPoliticsNewsBean> mNewData = new ArrayList<>();

    @ViewById
    PullableListView mListView;
    @ViewById
    PullToRefreshLayout mPulltoRefresh;

    //头布局的适配器
    HomePictureAdapter pictureAdapter1;//第一个轮播条目
    /**
     * Shared by every banner image that setAutoPicture loads.
     */
    DisplayImageOptions options;
    //第一个pager
    AutoScrollViewPager autoPager;
    //自动轮播的标题
    static CustomFontTextView pictureTitle;
    //自动轮播的点点
    static RadioGroup dot;
    //轮播图片的数据源
    static List<GetPoliticsIndexBean> mIndexData = new ArrayList<GetPoliticsIndexBean>();
    /**
     * Text views whose typeface the font receiver switches; setAutoPicture adds the banner title
     * each time it runs.
     */
    ArrayList<CustomFontTextView> fontTVs = new ArrayList<>();

    @AfterViews
    void afterviews() {
        // init comes first so cached content is on screen before any reply arrives.
        init();
        // Must run before getListData, because it creates the mRequest object that getListData
        // fills in.
        getHeadData();
        getListData();
    }

    public void init() {
        // One placeholder covers loading, empty URL and failure; RGB_565 stores 2 bytes per pixel
        // instead of 4.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_90)
                .showImageForEmptyUri(R.drawable.pic_90)
                .showImageOnFail(R.drawable.pic_90)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();

        mPulltoRefresh.requestLayout();
        mPulltoRefresh.setOnRefreshListener(new refreshListener());
        mAdapter = new ZhengwuHallAdapter(getActivity());
        // The header is added before setAdapter, the order older ListView versions require.
        mListView.addHeaderView(getHeadView());
        mListView.setAdapter(mAdapter);
        // The cache read may return null when nothing was saved, so both results are null-checked
        // before use; an empty banner list has nothing to show.
        mIndexData = (ArrayList<GetPoliticsIndexBean>) CacheData.readObjectList(Constants.GetPoliticsIndexData);
        // The cast expects the cache to hold an ArrayList, as saveObjectList receives one from the
        // server reply.
        mNewData = (ArrayList<GetPoliticsNewsBean>) CacheData.readObjectList(Constants.GetPoliticsListData);
        if (mIndexData != null && !mIndexData.isEmpty()) {
            setAutoPicture();
        }
        if (mNewData != null) {
            mAdapter.setList(mNewData);
        }
    }

    private void getHeadData() {
        BeanGetPoliticsIndex request = new BeanGetPoliticsIndex();
        App.getInstance().requestJsonDataGet(request, new headDataListener(), null);
        mRequest = new BeanGetPoliticsNews();
    }

    private void getListData() {
        // The same request object serves refresh and load-more, so the offset is written in on
        // every call.
        mRequest.offset = offset;
        App.getInstance().requestJsonDataGet(mRequest, new listDataListener(), new listErrorListener());
    }

    /**
     * Closes the refresh or load-more indicator as failed; a failed load-more gives its page back,
     * so the next load-more asks for it again.
     */
    private void listFailed() {
        // At offset 0 the failed request was a refresh. Otherwise the page is given back, for
        // example a failed request at offset 20 returns offset to 10.
        if (offset == 0) {
            mPulltoRefresh.refreshFinish(PullToRefreshLayout.FAIL);
        } else {
            offset -= number;
            mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.FAIL);
        }
    }


    View getHeadView() {
        View HeadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_zhengwu_hall_headview, null,
                false);
        pictureTitle = (CustomFontTextView) HeadView.findViewById(R.id.title);
        dot = (RadioGroup) HeadView.findViewById(R.id.dot);
        autoPager = (AutoScrollViewPager) HeadView.findViewById(R.id.autoPager);
        // The banner fills the screen width at half that height, for example 1080 px wide and 540
        // px high.
        autoPager.getLayoutParams().width = App.getInstance().getScreenWidth();
        autoPager.getLayoutParams().height = autoPager.getLayoutParams().width / 2;
        pictureAdapter1 = new HomePictureAdapter();
        autoPager.setAdapter(pictureAdapter1);

        return HeadView;
    }


    /**
     * 设置自动轮播画廊图片到轮播条
     */
    private void setAutoPicture() {

        // The current item is reduced modulo the list size, so item 7 with 3 entries shows entry
        // 1; the title is followed by the category name.
        pictureTitle.setText(mIndexData.get(autoPager.getCurrentItem() % mIndexData.size()).title + "    "
                + mIndexData.get(autoPager.getCurrentItem() % mIndexData.size()).catname);

        fontTVs.add(pictureTitle);

        // Rebuilds one dot per banner entry and checks the first.
        dots(dot, mIndexData != null ? mIndexData.size() : 0, 0);
        ArrayList<View> views = new ArrayList<View>();

        for (GetPoliticsIndexBean data : mIndexData) {
            ImageView imageView = new ImageView(getActivity());
            // Each image is as wide as the screen and three fifths of it high, for example 1080 by
            // 648 px.
            imageView.setLayoutParams(new ViewGroup.LayoutParams(App.getInstance().getScreenWidth(), App.getInstance()
                    .getScreenWidth() * 3 / 5));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // Each image gets its own listener holding its own entry, so a tap opens the matching
            // item.
            imageView.setOnClickListener(new pictureOnClick(data));
            App.getInstance().loader.displayImage(App.getInstance().getPicPath(data.thumb), imageView, options);
            views.add(imageView);
            // Called inside the loop, so the adapter receives the growing list after each image;
            // after the last pass it holds them all.
            pictureAdapter1.notifyDataSetChanged(views);
        }
        autoPager.setOnPageChangeListener(AutoPagerChangeListener.getInstance());
        // The isAutoScroll check keeps a second call, from the cache and then from the server
        // reply, from starting scrolling again; a pager with one child or none is not started.
        if (!autoPager.isAutoScroll() && autoPager.getChildCount() > 1) {
            autoPager.setInterval(4000);
            autoPager.startAutoScroll(3000);
        }
    }

    /**
     * 头条点击事件
     */
    class pictureOnClick implements View.OnClickListener {
        /**
         * The banner entry this listener opens.
         */
        GetPoliticsIndexBean data;

        public pictureOnClick(GetPoliticsIndexBean data) {
            this.data = data;
        }

        @Override
        public void onClick(View v) {
            goToNewsDetail(data);
        }
    }

    void goToNewsDetail(GetPoliticsIndexBean data) {
        // An is_link value of 1 opens link_url in the web activity; any other value opens the news
        // details by content_id.
        if (data.is_link == 1) {
            ActivityWeb_.intent(getActivity()).extra("url", data.link_url).start();
        } else {
            ActivityNewsDetails_.intent(getActivity()).extra("content_id", data.content_id).start();
        }
    }

    /**
     * 动态add下面的点点
     *
     * @param tabDot
     * @param length
     * @param position
     */
    void dots(RadioGroup tabDot, int length, int position) {
        // Clearing first lets repeated calls replace the dots instead of adding more.
        tabDot.clearCheck();
        tabDot.removeAllViews();
        RadioButton dots;
        // The red circle drawable's intrinsic width is used for both the width and the height of
        // each dot.
        int width = tabDot.getContext().getResources().getDrawable(R.drawable.banner_circle_red).getIntrinsicWidth();
        // 2 dp on each side, so neighbouring dots sit 4 dp apart.
        int margin = DisplayUtil.dp2px(tabDot.getContext(), 2f);
        for (int i = 0; i < length; i++) {
            dots = new RadioButton(tabDot.getContext());
            // Not clickable, so only page changes move the checked dot.
            dots.setClickable(false);
            // Each dot's id equals its index, which lets check(position) and the page listener
            // select dots by index.
            dots.setId(i);
            dots.setButtonDrawable(R.drawable.radiogroup_zhishi);
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, width);
            layoutParams.rightMargin = margin;
            layoutParams.leftMargin = margin;
            dots.setLayoutParams(layoutParams);
            tabDot.addView(dots);
        }
        tabDot.check(position);

    }

    /**
     * 轮播的监听器
     */

    static class AutoPagerChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * One shared instance, so the listener removed in onPause is the same object that onResume
         * and setAutoPicture add.
         */
        private static AutoPagerChangeListener instance;

        public static AutoPagerChangeListener getInstance() {
            if (null == instance) {
                instance = new AutoPagerChangeListener();
            }
            return instance;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {

            // Unlike setAutoPicture, only the title is shown here, without the category.
            pictureTitle.setText(mIndexData.get(position % mIndexData.size()).title);

            // Works because dot ids equal entry indexes, for example page 4 with 3 entries checks
            // dot 1.
            dot.check(position % mIndexData.size());
        }
    }

    boolean isFirst = true;

    @Override
    public void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Constants.SetFontIntent);
        // Listens for the font-change broadcast handled by receiver.
        getActivity().registerReceiver(receiver, intentFilter);
        // Removing before adding keeps the listener from being attached twice.
        autoPager.removeOnPageChangeListener(AutoPagerChangeListener.getInstance());
        autoPager.setOnPageChangeListener(AutoPagerChangeListener.getInstance());
        if (autoPager != null) {
            if (autoPager.getChildCount() > 0) {
                // Restarts the scrolling that onPause stopped.
                autoPager.startAutoScroll(3 * 1000);
            }
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                // Setting the adapter again makes the list create its rows anew.
                mListView.setAdapter(mAdapter);
                if (intent != null) {
                    // With the system font chosen the default typeface is used; otherwise the
                    // bundled asset font is loaded on each broadcast.
                    if (App.getInstance().isSystemFont()) {
                        for (CustomFontTextView font : fontTVs) {
                            font.setTypeface(Typeface.DEFAULT);
                        }
                    } else {
                        Typeface typeface = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font.ttf");
                        for (CustomFontTextView font : fontTVs) {
                            font.setTypeface(typeface);
                        }
                    }
                }
            }
        }
    };

    @Override
    public void onDestroy() {
        App.getInstance().requestCancle(this);
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    class headDataListener implements Response.Listener<BaseBean<GetPoliticsIndexBean>> {
        @Override
        public void onResponse(BaseBean<GetPoliticsIndexBean> response) {

            // Only a successful, non-empty reply replaces the banner, so an empty one leaves the
            // cached banner showing; the new data is then cached for the next start.
            if (response.Status == 1) {
                if (response.Info != null && !response.Info.isEmpty()) {
                    mIndexData = response.Info;
                    setAutoPicture();
                    CacheData.saveObjectList(response.Info, Constants.GetPoliticsIndexData);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        isFirst = true;
        // Scrolling stops and the listener is detached while paused; onResume undoes both.
        autoPager.removeOnPageChangeListener(AutoPagerChangeListener.getInstance());
        autoPager.stopAutoScroll();
    }

    /**
     * 刷新列表数据
     */
    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // A pull-to-refresh always starts again from the first page.
            offset = 0;
            getListData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Only a full last page can have a successor, for example 20 items give 20 % 10 == 0
            // and ask for offset 30... rather offset moves from 10 to 20, while 25 items end
            // loading.
            if (mAdapter.getCount() % number == 0) {
                offset += number;
                getListData();
            } else {
                // Nothing more to load, so the indicator is closed as succeeded with a message.
                ToastUtil.showToast("已全部加载完成");
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }

    }

    class listDataListener implements Response.Listener<BaseBean<GetPoliticsNewsBean>> {
        @Override
        public void onResponse(BaseBean<GetPoliticsNewsBean> response) {
            // A failure status or a reply without data keeps the list and the cache as they are.
            if (response.Status != 1 || response.Info == null) {
                listFailed();
                return;
            }
            // A later page is appended; a first page replaces the list and is the only page
            // written to the cache.
            if (offset > 0) {
                mAdapter.addAll(response.Info);
            } else {
                mNewData = response.Info;
                mAdapter.setList(mNewData);
                CacheData.saveObjectList(response.Info, Constants.GetPoliticsListData);
            }
            if (offset == 0) {
                mPulltoRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                mPulltoRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }
    }

    class listErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // A network error is handled like a failure status in the reply.
            listFailed();
        }
    }
}
