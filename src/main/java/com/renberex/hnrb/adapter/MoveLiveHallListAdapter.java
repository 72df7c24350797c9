/*
 * Binds live-hall comments to rows that show either a host layout or a guest layout, each with an
 * avatar, name, time, like count, HTML content in a WebView and an image grid. Tapping a like
 * button sends a support request with the comment id and the adapter's live id. If the user is
 * logged out, it opens login instead, and if the id is already in the in-memory liked list, it
 * shows a toast instead. A successful response adds the id to that list and calls the MyUpdata
 * callback so the owner can refresh. Each bind reads the list to set the like buttons' checked
 * state.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckedTextView;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.requestbean.BeanGetSupportLive;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveLiveHallListBean;
import com.renberex.hnrb.responbean.GetStatusBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class MoveLiveHallListAdapter extends MyBaseAdapter<GetMoveLiveHallListBean> {
	/**
	 * Live id sent with every like request, next to the comment id.
	 */
	public String live_id;
	/**
	 * Callback fired after each successful like so the owner can reload the comments.
	 */
	public interface MyUpdata {
		public void onUpdata();
	}

	/**
	 * Comment ids liked while this adapter exists. It is kept only in memory and only added to, so
	 * a new adapter starts with no liked ids.
	 */
	List<String> mZanList = new ArrayList<String>();
	public MyUpdata mMyUpData;

	public MoveLiveHallListAdapter(Context context, String live_id,
			MyUpdata myUpdata) {
		super(context);
		this.mMyUpData = myUpdata;
		this.live_id = live_id;
	}
	/**
	 * Most recent like request sent; zanListener reads its id when the response arrives to know
	 * which comment to record.
	 */
	BeanGetSupportLive mRequest;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;

		// Child views are looked up once per inflated row and cached in the tag; recycled rows
		// reuse that holder.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_move_live_hall_item, null);

			viewholder = new ViewHolder();
			viewholder.username1 = (CustomFontTextView) convertView
					.findViewById(R.id.username1);
			viewholder.time1 = (CustomFontTextView) convertView
					.findViewById(R.id.time1);
			viewholder.zan1 = (CheckedTextView) convertView
					.findViewById(R.id.zan1);
			viewholder.content1 = (WebView) convertView
					.findViewById(R.id.content1);
			viewholder.layout1 = (LinearLayout) convertView
					.findViewById(R.id.layout1);

			viewholder.img_head1 = (CircularImage) convertView
					.findViewById(R.id.img_head1);

			viewholder.gridview1 = (GridView) convertView
					.findViewById(R.id.gridview1);

			viewholder.username2 = (CustomFontTextView) convertView
					.findViewById(R.id.username2);
			viewholder.time2 = (CustomFontTextView) convertView
					.findViewById(R.id.time2);
			viewholder.zan2 = (CheckedTextView) convertView
					.findViewById(R.id.zan2);
			viewholder.content2 = (WebView) convertView
					.findViewById(R.id.content2);
			viewholder.layout2 = (LinearLayout) convertView
					.findViewById(R.id.layout2);

			viewholder.img_head2 = (CircularImage) convertView
					.findViewById(R.id.img_head2);
			viewholder.gridview2 = (GridView) convertView
					.findViewById(R.id.gridview2);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		final GetMoveLiveHallListBean bean = mList.get(position); // 根据索引（position）获取

		// Only "host" and "guest" are handled, and each branch hides the other layout so a
		// recycled row shows one of the two. Rows with any other type get no content set here.
		if (bean.type.equals("host")) {
			App.getInstance().loader.displayImage(getPicPath(bean.avatar),viewholder.img_head1, mOptions);
			viewholder.layout2.setVisibility(View.GONE);
			viewholder.layout1.setVisibility(View.VISIBLE);
			viewholder.username1.setText(bean.username);
			viewholder.time1.setText(bean.created);
			viewholder.zan1.setText(bean.support);
			// The checked state is set both ways because a recycled row may still carry the state
			// of another comment.
			if (!mZanList.isEmpty()&&mZanList.contains(bean.comment_id)) {  
				viewholder.zan1.setChecked(true);
			} else {
				viewholder.zan1.setChecked(false);
			}
			// Content is rendered as UTF-8 HTML with no base URL and no history URL.
			viewholder.content1.loadDataWithBaseURL(null, bean.content,"text/html", "UTF-8", null);

			// A new grid adapter is built on every bind so the grid shows this comment's images
			// and not those of the row's previous item.
			MoveLiveGridViewAdapter adapter = new MoveLiveGridViewAdapter(
					mContext);
			adapter.setList(bean.imgs);
			viewholder.gridview1.setAdapter(adapter);
		} else if (bean.type.equals("guest")) {
			App.getInstance().loader.displayImage(getPicPath(bean.avatar),viewholder.img_head2, mOptions);
			viewholder.layout1.setVisibility(View.GONE);
			viewholder.layout2.setVisibility(View.VISIBLE);
			// Guest name is prefixed with 嘉宾: and the guest's position, two spaces before the
			// username; position "X" and username "Y" give "嘉宾:X  Y".
			viewholder.username2.setText("嘉宾:"+bean.position +"  "+bean.username);
			viewholder.time2.setText(bean.created);
			viewholder.zan2.setText(bean.support);
			if (!mZanList.isEmpty()&&mZanList.contains(bean.comment_id)) {  
				viewholder.zan2.setChecked(true);
			} else {
				viewholder.zan2.setChecked(false);
			}
			viewholder.content2.loadDataWithBaseURL(null, bean.content,"text/html", "UTF-8", null);
			MoveLiveGridViewAdapter adapter = new MoveLiveGridViewAdapter(
					mContext);
			adapter.setList(bean.imgs);
			viewholder.gridview2.setAdapter(adapter);
		}
		// Both like buttons get fresh listeners on every bind, capturing this row's bean and
		// replacing the listeners from the recycled row's earlier item.
		viewholder.zan1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logged-out users are sent to the login screen and no request is made.
				if (!App.getInstance().isLogin()) {
					ActivityLogin_.intent(mContext).start();
					return;
				}
				// A comment already liked in this session shows a toast instead of sending the
				// request again.
				if (!mZanList.isEmpty()&&mZanList.contains(bean.comment_id)) {
					ToastUtil.showToast("不能重复点赞");
				} else {
					mRequest = new BeanGetSupportLive();
					mRequest.id = bean.comment_id;
					mRequest.live_id = live_id;

					App.getInstance().requestJsonDataGet(mRequest,
							new zanListener(), null);
				}
			}
		});
		viewholder.zan2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!App.getInstance().isLogin()) {
					ActivityLogin_.intent(mContext).start();
					return;
				}
				if (!mZanList.isEmpty()&&mZanList.contains(bean.comment_id)) {
					ToastUtil.showToast("不能重复点赞");
				} else {
					mRequest = new BeanGetSupportLive();
					mRequest.id = bean.comment_id;
					mRequest.live_id = live_id;
					App.getInstance().requestJsonDataGet(mRequest,
							new zanListener(), null);
				}
			}
		});

		return convertView;
	}

	private static class ViewHolder {

		CustomFontTextView username1;
		CustomFontTextView time1;
		CheckedTextView zan1;
		WebView content1;

		CircularImage img_head1;
		LinearLayout layout1;
		GridView gridview1;
		CustomFontTextView username2;
		CustomFontTextView time2;
		CheckedTextView zan2;
		WebView content2;
		LinearLayout layout2;

		CircularImage img_head2;
		GridView gridview2;

	}

	class zanListener implements Response.Listener<BaseBean<GetStatusBean>> {
		@Override
		public void onResponse(BaseBean<GetStatusBean> response) {
			// Status 1 means success. Any other value shows the server's Message and leaves the
			// liked list unchanged.
			if (response.Status == 1) {
				mZanList.add(mRequest.id);//集合记录点赞id
				ToastUtil.showToast("点赞成功");
				mMyUpData.onUpdata();
			} else {
				ToastUtil.showToast(response.Message);
			}
		}
	}
}
