/*
 * Lists the reporters the user follows, twenty at a time, in a pull-to-refresh list. Refresh
 * resets offset to 0 and load-more advances it, and then getData sends a request with the current
 * offset and number. The response listener replaces or extends data, pushes it to the adapter and
 * finishes whichever indicator the offset points to. A failed load-more steps offset back so the
 * next attempt asks for the same page. An empty or failed first page shows a no-data view inflated
 * from a stub.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.view.View;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivityAuthor_;
import com.renberex.hnrb.adapter.UserOrderAuthorListAdapter;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetOrderAuthorList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetAuthorCenter;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_user_order_author)
public class ActivityUserOrderAuthor extends Activity {
	@ViewById
	CustomFontTextView title;
	@ViewById
	ViewStub noData;
	@ViewById
	PullableListView listView;
	@ViewById
	PullToRefreshLayout refreshLayout;
	UserOrderAuthorListAdapter adapter;
	/**
	 * Item clicks use a row's position as an index into this list to get the author id, so the
	 * list must match what the adapter shows.
	 */
	ArrayList<GetAuthorCenter> data = new ArrayList<GetAuthorCenter>();
	/**
	 * offset steps by number (20) on each load-more and goes back to 0 on refresh.
	 */
	int offset = 0, number = 20;
	/**
	 * Guards the ViewStub, which can be inflated only once; after the first call later calls do
	 * nothing.
	 */
	boolean isFrist = true;

	@AfterViews
	void afterViews() {
		title.setText("我关注的记者");
		title.setTextColor(getResources().getColor(R.color.red));
		refreshLayout.requestLayout();
		refreshLayout.setOnRefreshListener(new refreshListener());

		adapter = new UserOrderAuthorListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new itemClick());
		getData();
	}

	/**
	 * Reads offset at call time, so callers set it first; after two load-mores the request carries
	 * offset 40 and number 20.
	 */
	void getData() {
		BeanGetOrderAuthorList listBean = new BeanGetOrderAuthorList();
		listBean.offset = offset;
		listBean.number = number;
		App.getInstance().requestJsonDataGet(listBean, new dataListener(), new errorListener());
	}

	@Click
	void back() {
		finish();
	}

	private void getNotDataView() {
		if (isFrist) {
			noData.inflate();
			((ImageView) findViewById(R.id.backGround)).setImageResource(R.drawable.icon_user_jz_no);
			((CustomFontTextView) findViewById(R.id.bgTitle)).setText("暂未关注任何记者");
			((CustomFontTextView) findViewById(R.id.bgContent)).setText("点击文章内容下方记者头像，关注你喜欢的记者");
			isFrist = false;
		}
	}

	private class itemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The position indexes data directly, which holds only while the rows and data stay in
			// the same order.
			ActivityAuthor_.intent(ActivityUserOrderAuthor.this)
					.extra("author_id", data.get(position).author_id).start();
		}
	}

	private class dataListener implements Response.Listener<BaseBean<GetAuthorCenter>> {
		@Override
		public void onResponse(BaseBean<GetAuthorCenter> response) {
			if (response != null && response.Status == 1) {
				if (offset == 0) {
					// On a first page the list is replaced by response.Info, or by an empty list
					// when it is null.
					data = response.Info != null ? response.Info : new ArrayList<GetAuthorCenter>();
					if(response.Info==null||response.Info.size()==0){
						getNotDataView();
					}
				} else if (response.Info != null) {
					// Later pages append to the list; a null Info adds nothing, but the load-more
					// indicator is still finished below.
					data.addAll(response.Info);
				}
				// The whole accumulated list is passed each time, not only the newest page.
				adapter.addData(data);
			} else {
				getNotDataView();
			}
			// The offset decides which indicator to finish; SUCCEED is passed here and FAIL on
			// error.
			if (offset == 0) {
				refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
			} else {
				refreshLayout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
			}
		}
	}

	private class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			getNotDataView();
			if (offset == 0) {
				refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			} else {
				refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
				// Undoes the step made in onLoadMore, e.g. 40 goes back to 20, so the next
				// load-more asks for the failed page again.
				offset -= number;
			}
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
			offset += number;
			getData();
		}
	}

}
