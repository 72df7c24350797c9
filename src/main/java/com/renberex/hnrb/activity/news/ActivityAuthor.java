/*
 * Shows one author's profile and a paged list of that author's articles, both fetched by
 * author_id. afterViews wires the scroll and pull-to-refresh listeners, puts a profile header into
 * the list and calls GetData. GetData asks for the profile only on the first page and always asks
 * for one page of articles; the response listeners replace or extend data and then close the
 * refresh indicator. offset is the shared paging state: refresh resets it, load-more advances it
 * by number, and a failed load-more rolls it back. Scrolling fades in the head bar, and the follow
 * toggle sends a follow or unfollow request.
 */
package com.renberex.hnrb.activity.news;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.adapter.NewsListAdapter;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetAuthorCenter;
import com.renberex.hnrb.requestbean.BeanGetAuthorNewsList;
import com.renberex.hnrb.requestbean.BeanSetCancelOrderAuthor;
import com.renberex.hnrb.requestbean.BeanSetMakeOrderAuthor;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetAuthorCenter;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.NoScrollListView;
import com.renberex.hnrb.view.NotifyingScrollView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_author)
public class ActivityAuthor extends Activity implements NotifyingScrollView.OnScrollChangedListener {
    @ViewById
    CustomFontTextView title;
    @ViewById
    LinearLayout head;
    @Extra("author_id")
    String author_id;

    CustomFontTextView brief, publishedAndOrdered;
    CircularImage headPhoto;
    CustomFontTextView userName, rolename;

    @ViewById
    NotifyingScrollView notifyingScrollView;

    @ViewById
    PullToRefreshLayout refreshLayout;
    NewsListAdapter adapter;
    @ViewById
    CheckedTextView guanzhu;

    @ViewById
    NoScrollListView listView;

    /**
     * Index of the first article in the page being requested. The response and error listeners
     * read it when they run, to choose between replacing and appending and between the refresh and
     * load-more indicators.
     */
    int offset = 0;
    int number = 10;
    ArrayList<GetNewsListBean> data = new ArrayList<GetNewsListBean>();
    /**
     * Last alpha applied to the head background by onScrollChanged, kept so that onResume can put
     * it back after onPause made the bar opaque.
     */
    int alphaNum = 0;

    @Override
    protected void onResume() {
        super.onResume();
        // Reapplies the scroll-based fade that onPause overrode with 255.
        head.getBackground().setAlpha(alphaNum);
        head.invalidate();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Leaves the head bar fully opaque while paused; onResume restores alphaNum.
        head.getBackground().setAlpha(255);
        head.invalidate();
    }

    @AfterViews
    void afterViews() {
        notifyingScrollView.setOnScrollChangedListener(this);
        refreshLayout.requestLayout();
        refreshLayout.setOnRefreshListener(new refreshListener());

        refreshLayout.setStartEndRefreshListener(new startEndMoveListener());
        adapter = new NewsListAdapter(this);
        // The profile header takes list position 0, so itemClick subtracts one from every position
        // to index data.
        listView.addHeaderView(getHeadView());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new itemClick());
        GetData();
    }

    View getHeadView() {
        View view = LayoutInflater.from(this).inflate(R.layout.layout_author_head, null);
        headPhoto = (CircularImage) view.findViewById(R.id.headPhoto);
        userName = (CustomFontTextView) view.findViewById(R.id.userName);
        rolename = (CustomFontTextView) view.findViewById(R.id.rolename);
        publishedAndOrdered = (CustomFontTextView) view.findViewById(R.id.publishedAndOrdered);
        brief = (CustomFontTextView) view.findViewById(R.id.brief);

        // Makes the avatar a square one fifth of the screen wide, e.g. 216 by 216 px on a 1080 px
        // wide screen.
        headPhoto.getLayoutParams().width = App.getScreenWidth() / 5;
        headPhoto.getLayoutParams().height = headPhoto.getLayoutParams().width;
        return view;
    }


    /**
     * The profile is fetched only when offset is 0, that is, on first load and on pull-to-refresh,
     * so loading more pages does not refetch it.
     */
    void GetData() {
        //获取作者信息
        if (offset == 0) {
            BeanGetAuthorCenter author = new BeanGetAuthorCenter();
            author.author_id = author_id;
            App.getInstance().requestJsonDataGetClass(author, new authorListener(), null);
        }
        //列表信息
        BeanGetAuthorNewsList bean = new BeanGetAuthorNewsList();
        bean.author_id = author_id;
        bean.offset = offset;
        bean.number = number;
        App.getInstance().requestJsonDataGet(bean, new newsListener(), new errorListener());
    }

    @Click
    void guanzhu() {
        if (!App.getInstance().isLogin()) {
            ActivityLogin_.intent(this).start();
        } else {
            // A checked button means "not following": authorListener checks it when is_ordered is
            // 0, and a successful follow unchecks it. So a checked state sends a follow request
            // and an unchecked one sends an unfollow.
            if (guanzhu.isChecked()) {  //关注
                BeanSetMakeOrderAuthor makeOA = new BeanSetMakeOrderAuthor();
                makeOA.author_id = author_id;
                App.getInstance().requestJsonDataGet(makeOA, new MakeOrCancel(true), new MCErrorListener(true));
            } else {    //取消关注
                BeanSetCancelOrderAuthor cancelOA = new BeanSetCancelOrderAuthor();
                cancelOA.author_id = author_id;
                App.getInstance().requestJsonDataGet(cancelOA, new MakeOrCancel(false), new MCErrorListener(false));
            }
            // Blocks repeat taps while the request is pending; MakeOrCancel and MCErrorListener
            // enable the button again.
            guanzhu.setEnabled(false);
        }
    }

    @Click
    void back() {
        finish();
    }

    @Override
    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
        // Fade distance is 109/144 of the screen width. The multiplication comes first so integer
        // division does not truncate the ratio to 0, e.g. 1080 * 109 / 144 = 817 px.
        int lHeight = App.getScreenWidth() * 109 / 144;
        if (t <= lHeight) {
            // Alpha grows linearly with scroll, e.g. t = 408 with lHeight = 817 gives (int)(0.4994
            // * 255) = 127.
            alphaNum = (int) (((float) t / lHeight) * 255);
            // A negative scroll offset gives a negative alpha, which skips the update.
            if (alphaNum >= 0) {
                // The title stays hidden while the bar is still fading in and appears only once
                // the scroll passes lHeight.
                if (title.getVisibility() == View.VISIBLE) {
                    title.setVisibility(View.INVISIBLE);
                }
                head.getBackground().setAlpha(alphaNum);
                head.invalidate();
            }
        } else {
            if (title.getVisibility() == View.INVISIBLE) {
                title.setVisibility(View.VISIBLE);
            }
            head.getBackground().setAlpha(255);
        }
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            offset = 0;
            GetData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // A count that is a multiple of number means the last page came back full, so another
            // page may exist. For example, 20 items requests offset 20, while 23 items shows the
            // "all loaded" toast and closes the indicator without a request.
            if (adapter.getCount() % number == 0) {
                offset += number;
                GetData();
            } else {
                ToastUtil.showToast("已经全部加载完");
                pullToRefreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }

    }

    //获取作者信息
    private class authorListener implements com.android.volley.Response.Listener<BaseBean1<GetAuthorCenter>> {

        @Override
        public void onResponse(BaseBean1<GetAuthorCenter> response) {
            if (response != null && response.Status == 1) {
                GetAuthorCenter am = response.Info;
                // is_ordered of 0 checks the button, following the rule that checked means not yet
                // following.
                guanzhu.setChecked(am.is_ordered != 0 ? false : true);
                ImageLoader.getInstance().displayImage(am.thumb, headPhoto, DIOUtil.options(R.drawable.pic_30));
                userName.setText(am.name);
                rolename.setText(am.rolename);
                // Joins the published and ordered counts into one line.
                publishedAndOrdered.setText(am.published + "发帖|" + am.ordered + "关注");
                brief.setText(am.brief);
            }
        }

    }

    //列表信息
    private class newsListener implements com.android.volley.Response.Listener<BaseBean<GetNewsListBean>> {

        @Override
        public void onResponse(BaseBean<GetNewsListBean> response) {
            // Status 1 marks a successful reply. On any other reply the list is left unchanged.
            if (response != null && response.Status == 1) {
                if (offset == 0) {
                    // The first page replaces the list. Later pages are appended, and the whole
                    // accumulated list is handed to the adapter.
                    data = response.Info;
                } else {
                    data.addAll(response.Info);
                }
                adapter.addData(data);
            }

            // The pull indicator is finished with SUCCEED even when Status is not 1. Only a
            // network error reports FAIL.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
        }

    }

    private class errorListener implements com.android.volley.Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            // A failed load-more takes back the offset step that onLoadMore added, so the next
            // pull requests the same page again, e.g. 20 goes back to 10. A failed refresh keeps
            // offset at 0.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                offset -= number;
            }
        }
    }

    private class itemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the profile header and opens nothing; other positions map to
            // data[position - 1].
            if (position != 0) {
                // Plain-content and hybrid items open the details screen and picture-group items
                // open the picture screen; any other content_type does nothing.
                switch (data.get(position - 1).content_type) {
                    case "content_content": //纯内容使用
                        ActivityNewsDetails_.intent(ActivityAuthor.this).extra("content_id", data.get(position - 1).content_id).start();
                        break;
                    case "content_zutu": //组图
                        ActivityNewsPicture_.intent(ActivityAuthor.this).extra("content_id", data.get(position - 1).content_id).start();
                        break;
                    case "content_hybrid":
                        ActivityNewsDetails_.intent(ActivityAuthor.this).extra("content_id", data.get(position - 1).content_id).start();
                        break;
                }
            }
        }

    }

    /**
     * Handles the server reply to a follow or unfollow request; isMake tells which one was sent.
     */
    private class MakeOrCancel implements com.android.volley.Response.Listener<BaseBean<String>> {
        private boolean isMake;

        public MakeOrCancel(boolean isMake) {
            this.isMake = isMake;
        }

        @Override
        public void onResponse(BaseBean<String> response) {
            // On success the checked state flips to the opposite action: after following it is
            // unchecked, after unfollowing it is checked.
            if (response != null && response.Status == 1) {
                if (isMake) {
                    guanzhu.setEnabled(true);
                    guanzhu.setChecked(false);
                } else {
                    guanzhu.setEnabled(true);
                    guanzhu.setChecked(true);
                }
            } else {
                guanzhu.setEnabled(true);
                // Shows the server Message when it is non-empty, otherwise a fallback failure text
                // chosen by isMake.
                ToastUtil.showToast(response != null && !response.Message.isEmpty() ? response.Message : isMake ? "关注失败" : "取消关注失败");
            }
        }

    }

    /**
     * On a network error the button is enabled again with its checked state unchanged, so the user
     * can retry the same action.
     */
    private class MCErrorListener implements com.android.volley.Response.ErrorListener {
        private boolean isMake;

        public MCErrorListener(boolean isMake) {
            this.isMake = isMake;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            guanzhu.setEnabled(true);
            if (isMake) {
                ToastUtil.showToast("关注失败");
            } else {
                ToastUtil.showToast("取消关注失败");
            }
        }
    }

    /**
     * Hides the head bar while a pull-to-refresh gesture is under way and shows it again when the
     * gesture ends.
     */
    class startEndMoveListener implements PullToRefreshLayout.StartEndRefreshListener {

        @Override
        public void startRefresh(PullToRefreshLayout pullToRefreshLayout) {
            if (head.getVisibility() == View.VISIBLE) {
                head.setVisibility(View.GONE);
            }
        }

        @Override
        public void endRefresh(PullToRefreshLayout pullToRefreshLayout) {
            if (head.getVisibility() == View.GONE) {
                head.setVisibility(View.VISIBLE);
            }
        }

    }
}
