/*
 * Shows a news "special" topic: a header with banner image, title, brief and a grid of section
 * names, above an expandable list of sections and their items. `getData` fetches the topic by
 * `special_id`, and `specialListener` fills the header, the list adapter and the grid, then
 * expands every section. Tapping an item opens a web page or a details or gallery screen; tapping
 * a grid cell jumps to the matching section. A ViewStub holds the no-data/reload view, and a
 * scroll listener shows or hides a back-to-top button.
 */
package com.renberex.hnrb.activity.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.adapter.NewsSpecialExpendAdapter;
import com.renberex.hnrb.adapter.NewsSpecialGridViewAdapter;
import com.renberex.hnrb.pullableview.PullableExpandableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetNewsSpecial;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetNewsSpecial;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.NoScrollGridView;
import com.renberex.hnrb.weight.dialog.ShareDataDialog;
import com.renberex.hnrb.weight.dialog.ShareDialog;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_news_special)
public class ActivityNewsSpecial extends Activity implements ExpandableListView.OnChildClickListener {

    @ViewById
    PullableExpandableListView listView;

    /**
     * Not injected, because these views live in the inflated header layout; `getHeadView` assigns
     * them.
     */
    CustomFontTextView headTitle, brief;
    ImageView imageView;
    NoScrollGridView gridView;

    @ViewById
    CustomFontTextView title, other;

    NewsSpecialExpendAdapter adapter;
    NewsSpecialGridViewAdapter gAdapter;
    /**
     * Only exists after `getNotDataView` has inflated the stub.
     */
    TextView reload;

    @ViewById
    ViewStub vs;

    @ViewById
    PullToRefreshLayout refreshLayout;

    @ViewById
    ImageView toTopBtn;

    @Extra("special_id")
    String special_id;

    boolean scrollFlag = false;// 标记是否滑动
    int lastVisibleItemPosition = 0;// 标记上次滑动位置
    /**
     * Starts as an empty object so the share button can test `url` before any load; a successful
     * response replaces it.
     */
    GetNewsSpecial data = new GetNewsSpecial();
    /**
     * Section names in list order, so grid cell i corresponds to list group i.
     */
    ArrayList<String> gData = new ArrayList<>();


    @AfterViews
    void afterViews() {
        title.setText("专题");
        title.setTextColor(getResources().getColor(R.color.redtext));
        title.setTextSize(16);
        other.setVisibility(View.VISIBLE);
        // The generic right-hand title-bar button is turned into the share button.
        other.setBackgroundResource(R.drawable.icon_share);
        refreshLayout.requestLayout();
        refreshLayout.setOnRefreshListener(new refreshListener());
        listView.setSelected(true);
        // The header is added before `setAdapter`, which older platform versions require for list
        // headers.
        listView.addHeaderView(getHeadView());
        adapter = new NewsSpecialExpendAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(this);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes group clicks, so tapping a section header cannot
                // collapse the groups expanded after loading.
                return true;
            }
        });
        // Runs before `getData` so that `reload` exists when the first request succeeds or fails.
        getNotDataView();
        listView.setOnScrollListener(new scrollListener());
        getData();
    }


    View getHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_news_special_headview, null);
        imageView = (ImageView) view.findViewById(R.id.imageView);
        // The banner is the screen width minus 22 px, with a 10:3 ratio. On a 1080 px screen that
        // is 1058 wide and 1058*3/10 = 317 high, using integer division.
        imageView.getLayoutParams().width = App.getScreenWidth() - 22;
        imageView.getLayoutParams().height = imageView.getLayoutParams().width * 3 / 10;

        headTitle = (CustomFontTextView) view.findViewById(R.id.title);
        brief = (CustomFontTextView) view.findViewById(R.id.brief);
        gridView = (NoScrollGridView) view.findViewById(R.id.gridView);
        gAdapter = new NewsSpecialGridViewAdapter(this);
        gridView.setAdapter(gAdapter);
        gridView.setOnItemClickListener(new gridViewItemListener());
        return view;
    }

    /**
     * When offline, no request is made. `getNotDataView` is called again, and since the stub is
     * already inflated it just shows the reload view.
     */
    void getData() {
        if (App.getInstance().isInternetConnected(this)) {
            BeanGetNewsSpecial bean = new BeanGetNewsSpecial();
            bean.special_id = special_id;
            App.getInstance().requestJsonDataGetClass(bean, new specialListener(), new errorListener());
        } else {
            ToastUtil.showToast("暂无网络，请检查网络");
            getNotDataView();
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

        // Group and child positions index straight into `data.lists`, so the adapter must present
        // sections and items in the same order as the response.
        GetNewsSpecial.SpecialSubclass.SpecialSubclassTwo sst = data.lists.get(groupPosition).lists.get(childPosition);

        // A link item opens the web page whatever its content type is.
        if (sst.is_link == 1) {
            ActivityWeb_.intent(this).extra("url", sst.link_url).start();
            return true;
        }

        // Article and hybrid items both open the details screen, galleries open the picture
        // screen, and any other type returns false so the click is treated as unhandled.
        switch (sst.content_type) {
            case "content_content":
                ActivityNewsDetails_.intent(ActivityNewsSpecial.this).extra("content_id", sst.content_id).extra("imagepath", sst.thumb).start();
                break;
            case "content_hybrid":
                ActivityNewsDetails_.intent(ActivityNewsSpecial.this).extra("content_id", sst.content_id).extra("imagepath", sst.thumb).start();
                break;
            case "content_zutu":
                ActivityNewsPicture_.intent(ActivityNewsSpecial.this).extra("content_id", sst.content_id).extra("imagepath", sst.thumb).start();
                break;
            default:
                return false;
        }

        return true;
    }


    private class specialListener implements Response.Listener<BaseBean1<GetNewsSpecial>> {
        @Override
        public void onResponse(BaseBean1<GetNewsSpecial> response) {
            if (response != null && response.Status == 1) {
                // Calling `setVisibility` on a ViewStub after inflation applies to the inflated
                // layout, hiding the no-data view.
                vs.setVisibility(View.GONE);
                data = response.Info;
                //addData
                App.getInstance().loader.displayImage(data.thumb, imageView, DIOUtil.options(R.drawable.guanggao));
                headTitle.setText(data.title);
                brief.setText(data.brief);
                adapter.addData(data);

                // A null section list counts as zero sections. Each section is expanded and its
                // name is appended to the grid data in the same pass.
                for (int i = 0; i < (data.lists != null ? data.lists.size() : 0); i++) {
                    listView.expandGroup(i);
                    gData.add(data.lists.get(i).name);
                }

                gAdapter.addData(gData);
            } else {
                App.getInstance().showToast("数据出错");
                // `reload` is already set because `afterViews` inflated the stub before the
                // request.
                reload.setVisibility(View.VISIBLE);
            }
        }
    }


    @Click
    void other() {
        // Sharing requires a loaded topic url, so before the first successful response it only
        // shows the failure toast.
        if (data != null && data.url != null) {
            ShareDialog dialog = new ShareDialog(this, ShareDataDialog.initShareData(this, data.title, data.title, data.thumb, data.url, null, "100"));
            if (!dialog.isShowing()) dialog.show();
        } else ToastUtil.showToast("分享失败");
    }

    @Click
    void back() {
        finish();
    }

    /**
     * A ViewStub can be inflated only once, so this flag sends every later call down the branch
     * that just re-shows `reload`.
     */
    boolean isFrist = true;

    private void getNotDataView() {
        if (isFrist) {
            vs.inflate();
            reload = (TextView) findViewById(R.id.noData);

            reload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The reload view is hidden before the request; the failure paths show it
                    // again.
                    reload.setVisibility(View.GONE);
                    getData();
                }
            });
            isFrist = false;
        } else {
            reload.setVisibility(View.VISIBLE);
        }
    }


    private class errorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            App.getInstance().showToast("网络不帮忙");
            reload.setVisibility(View.VISIBLE);
        }
    }


    class refreshListener implements PullToRefreshLayout.OnRefreshListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Pull-to-refresh ends at once as successful without requesting new data; loading more
            // does the same.
            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }


    @Click
    void toTopBtn() {
        // Scrolls back to the header, and the button hides itself.
        listView.smoothScrollToPositionFromTop(0, 0);
        toTopBtn.setVisibility(View.GONE);
    }


    class scrollListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            switch (scrollState) {
                case SCROLL_STATE_IDLE:// 停止
                    scrollFlag = false;
                    // 判断滚动到底部
                    if (listView.getLastVisiblePosition() == (listView.getCount() - 1)) {
                        toTopBtn.setVisibility(View.VISIBLE);

                    }
                    break;
                case SCROLL_STATE_TOUCH_SCROLL:// 触摸滑动
                    scrollFlag = true;
                    break;
                case SCROLL_STATE_FLING:// 滚动惯性
                    scrollFlag = false;

                    break;
                default:
                    break;
            }
        }

        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Direction is tracked only during finger scrolling. For example, a last visible
            // position of 7 after 5 means scrolling down and shows the button, while 3 after 5
            // hides it.
            if (scrollFlag) { // 滚动时

                int currentPosition = listView
                        .getLastVisiblePosition();// 获取当前最后一个可见位置

                // 位置比上次大则为向下滚动
                if (currentPosition > lastVisibleItemPosition) {
                    toTopBtn.setVisibility(View.VISIBLE);
                } else if (currentPosition < lastVisibleItemPosition) {// 位置比上次小则为向上滚动
                    toTopBtn.setVisibility(View.GONE);

                }
                lastVisibleItemPosition = currentPosition;// 记录本次列表位置给变量
            }
        }
    }

    private class gridViewItemListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Relies on grid cell order matching group order, which `specialListener` keeps by
            // building both from `data.lists` in one loop.
            listView.setSelectedGroup(position);
        }
    }


}
