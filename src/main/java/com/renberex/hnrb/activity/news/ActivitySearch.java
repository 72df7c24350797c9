/*
 * Search screen. Before any search it loads hot words as tappable tags; a typed or tapped keyword
 * is then posted for a page of results split into authors, titles and content. The first page
 * (offset 0) replaces the kept GetSearchDataBean and decides which of the three groups show, while
 * pull-up loading adds number to offset and appends only content items. The request, the success
 * and error listeners and the pull layout all share the offset field, since it alone tells whether
 * a refresh or a load-more is finishing. Clearing the keyword hides the groups, shows the tags
 * again and resets offset.
 */
package com.renberex.hnrb.activity.news;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.adapter.SearchAdapter;
import com.renberex.hnrb.adapter.SearchAuthorAdapter;
import com.renberex.hnrb.pullableview.PullableScrollView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetSearchData;
import com.renberex.hnrb.requestbean.BeanGetSearchHotWords;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetSearchDataBean;
import com.renberex.hnrb.view.ClearEditText;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.NoScrollListView;
import com.renberex.hnrb.weight.FlowLayout;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_serach)
public class ActivitySearch extends Activity implements TextWatcher {

    /**
     * Shaken to flag an empty keyword.
     */
    @ViewById
    LinearLayout searchlayout;
    @ViewById
    PullableScrollView scrollView;
    @ViewById
    PullToRefreshLayout refreshLayout;
    @ViewById
    LinearLayout headLayout1, headLayout2, headLayout3;
    @ViewById
    CustomFontTextView title;
    @ViewById
    ClearEditText key;
    /**
     * listView1 holds authors, listView2 titles and listView3 content. Each sits under
     * headLayout1, 2 or 3 and a divider line0, 1 or 2, and each list is shown or hidden together
     * with its header and divider.
     */
    @ViewById
    NoScrollListView listView1, listView2, listView3;
    @ViewById
    FlowLayout flowLayout;
    @ViewById
    View line0, line1, line2;


    /**
     * Start index of the requested page; pages step by number, so with 10 they go 0, 10, 20. Zero
     * means a fresh search or refresh.
     */
    int offset = 0;
    int number = 10;

    /**
     * Results of the first page. Later pages append their content here, and item clicks look up
     * the tapped entry by position; it stays null until a first page succeeds.
     */
    GetSearchDataBean data;

    SearchAdapter adapter, titleAdapter;
    SearchAuthorAdapter authorAdapter;

    @AfterViews
    void afterViews() {
        title.setText("搜索");
        title.setTextColor(getResources().getColor(R.color.red));
        refreshLayout.requestLayout();
        refreshLayout.setOnRefreshListener(new refreshListener());
        adapter = new SearchAdapter(this, 0);
        titleAdapter = new SearchAdapter(this, 1);
        authorAdapter = new SearchAuthorAdapter(this, 1);
        listView1.setAdapter(authorAdapter);
        listView2.setAdapter(titleAdapter);
        listView3.setAdapter(adapter);
        // The int passed to itemClick picks the list a position refers to: 2 for authors, 1 for
        // titles, 0 for content.
        listView1.setOnItemClickListener(new itemClick(2));
        listView2.setOnItemClickListener(new itemClick(1));
        listView3.setOnItemClickListener(new itemClick(0));
        key.addTextChangedListener(this);
        // Hot words load once, when the screen's views are ready.
        getHotWords();
    }

    void getHotWords() {

        BeanGetSearchHotWords getClass = new BeanGetSearchHotWords();

        App.getInstance().requestJsonDataGet(getClass, new HotListener(), null);

    }

    private class HotListener implements Response.Listener<BaseBean<String>> {

        @Override
        public void onResponse(BaseBean<String> response) {

            // Only a null response is skipped, and Status is not checked. Each string in Info
            // becomes one padded, centered tag, added to the flow layout in order.
            if (response != null) {

                for (String tv : response.Info) {

                    CustomFontTextView view = new CustomFontTextView(ActivitySearch.this);

                    view.setTextColor(getResources().getColor(R.color.gray));
                    view.setText(tv);
                    view.setTextSize(16);
                    view.setPadding(30, 20, 30, 20);
                    view.setGravity(Gravity.CENTER);
                    view.setBackgroundResource(R.drawable.news_special_btn_style);
                    view.setOnClickListener(new HotTVListener(tv));
                    flowLayout.addView(view);

                }

            }

        }

    }

    private class HotTVListener implements View.OnClickListener {

        String keyValues;

        public HotTVListener(String tv) {
            this.keyValues = tv;
        }

        @Override
        public void onClick(View v) {
            // Setting the text fires onTextChanged, which changes nothing here since the text is
            // not blank. The search then uses the current offset, which the blank-keyword path
            // keeps at 0 while the tag row shows.
            key.setText(keyValues);
            getData();
        }
    }

    void getData() {

        // An empty keyword still ends the pull gesture that started it, otherwise its header or
        // footer would stay open; paging stays at the first page.
        if (TextUtils.isEmpty(key.getText())) {
            YoYo.with(Techniques.Shake).playOn(searchlayout);
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else
                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
            offset = 0;
        } else {
            // Hot-word tags hide as soon as a real search starts; only a blank keyword in
            // onTextChanged brings them back.
            flowLayout.setVisibility(View.GONE);
            BeanGetSearchData getClass = new BeanGetSearchData();

            getClass.number = number;
            getClass.offset = offset;
            Map<String, String> params = new HashMap<String, String>();
            params.put("content", key.getText().toString());
            App.showProgressDialog(this);
            // The keyword is posted as "content", while paging values sit on the request bean.
            // Both the success and the error listener dismiss the progress dialog shown here.
            App.getInstance().requestJsonDataPostClass(params, getClass, new searchListener(), new errorListener());
        }
    }

    private class errorListener implements com.android.volley.Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            App.dissmissProgressDialog();
            // The offset tells which gesture started the request, so the matching finish call is
            // made; FAIL marks failure.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
            } else {
                refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
                // A failed load-more rolls offset back so the next pull asks for the same page
                // again. At offset 10 with number 10, load-more sets 20, failure returns it to 10,
                // and the next pull requests 20 again.
                offset -= number;
            }
        }
    }

    @Click
    void more1() {
        // Opens the full author list for the current keyword; more2 does the same for titles.
        ActivitySearchMore_.intent(this).extra("type", "author").extra("content", key.getText().toString()).start();
    }

    @Click
    void more2() {
        ActivitySearchMore_.intent(this).extra("type", "title").extra("content", key.getText().toString()).start();
    }

    @Click
    void search() {
        // The search button always starts from the first page.
        offset = 0;
        getData();
    }

    @Click
    void back() {
        finish();
    }

    class refreshListener implements PullToRefreshLayout.OnRefreshListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            offset = 0;
            getData();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            // Offset advances before the request, so the listener sees a non-zero value and
            // appends.
            offset += number;
            getData();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Only a keyword that is blank after trimming resets the screen, so spaces alone count as
        // cleared. The adapters keep their items, but every group is hidden.
        if (key.getText().toString().trim().length() == 0) {
            flowLayout.setVisibility(View.VISIBLE);
            offset = 0;
            headLayout1.setVisibility(View.GONE);
            headLayout2.setVisibility(View.GONE);
            headLayout3.setVisibility(View.GONE);
            line0.setVisibility(View.GONE);
            line1.setVisibility(View.GONE);
            line2.setVisibility(View.GONE);
            listView1.setVisibility(View.GONE);
            listView2.setVisibility(View.GONE);
            listView3.setVisibility(View.GONE);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    private class searchListener implements com.android.volley.Response.Listener<BaseBean1<GetSearchDataBean>> {

        @Override
        public void onResponse(BaseBean1<GetSearchDataBean> response) {

            App.dissmissProgressDialog();

            if (response != null && response.Status == 1) {

                if (offset == 0) {
                    data = response.Info;
                    // All three lists empty means no results. Each group shows only when it has
                    // results, so the groups of an earlier keyword go.
                    if (data.author.size() < 1 && data.title.size() < 1 && data.content.size() < 1) {
                        App.getInstance().showToast("搜索无数据");
                    }
                    // Visibility is computed once per group and applied to its list, header and
                    // divider, so the three never disagree.
                    int authors = data.author.size() > 0 ? View.VISIBLE : View.GONE;
                    listView1.setVisibility(authors);
                    headLayout1.setVisibility(authors);
                    line0.setVisibility(authors);
                    authorAdapter.addData(data.author);
                    int titles = data.title.size() > 0 ? View.VISIBLE : View.GONE;
                    listView2.setVisibility(titles);
                    headLayout2.setVisibility(titles);
                    line1.setVisibility(titles);
                    titleAdapter.addData(data.title);
                    int contents = data.content.size() > 0 ? View.VISIBLE : View.GONE;
                    headLayout3.setVisibility(contents);
                    line2.setVisibility(contents);
                    listView3.setVisibility(contents);
                } else if (data != null && response.Info != null) {
                    // Later pages append to the kept content list, so positions in the adapter
                    // match data.content; with no first page kept there is nothing to add to.
                    data.content.addAll(response.Info.content);
                    if (response.Info.content.size() < 1)
                        App.getInstance().showToast("无更多数据");
                }
                // After either kind of page, the content adapter is given the whole accumulated
                // list, not just the new items.
                if (data != null)
                    adapter.addData(data.content);
            } else
                App.getInstance().showToast((response != null && response.Message != null) ? response.Message : "没有" + key.getText() + "关键词数据");
            // Reports SUCCEED to the pull layout even when the status was not 1, after the
            // toast.
            if (offset == 0) {
                refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else
                refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Positions index straight into the kept data lists, so each adapter must list items in the
     * same order as data.author, data.title or data.content.
     */
    private class itemClick implements AdapterView.OnItemClickListener {

        int type;

        public itemClick(int type) {
            this.type = type;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (type == 0) {
                // Link items open their link_url in the web screen. Other items go by list_type,
                // and only "news" opens the detail screen with its content_id.
                if (data.content.get(position).is_link == 1) {
                    ActivityWeb_.intent(ActivitySearch.this).extra("url", data.content.get(position).link_url).start();
                } else
                    switch (data.content.get(position).list_type) {
                        case "news":
                            ActivityNewsDetails_.intent(ActivitySearch.this).extra("content_id", data.content.get(position).content_id).start();
                            break;
                        case "offical":
                            break;
                    }
            } else if (type == 1) {
                if (data.title.get(position).is_link == 1) {
                    ActivityWeb_.intent(ActivitySearch.this).extra("url", data.title.get(position).link_url).start();
                } else
                    switch (data.title.get(position).list_type) {
                        case "news":
                            ActivityNewsDetails_.intent(ActivitySearch.this).extra("content_id", data.title.get(position).content_id).start();
                            break;
                        case "offical":
                            break;
                    }
            } else {
                // Author rows open the author screen by author_id.
                ActivityAuthor_.intent(ActivitySearch.this).extra("author_id", data.author.get(position).author_id).start();
            }

        }
    }
}
