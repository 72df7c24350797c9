/*
 * Binds a scene's replies to rows with an avatar, name, time, like count, plain-text content and
 * an image grid. A like tap sends a support request with the reply id and the adapter's scene id.
 * If the user is logged out, it opens login instead, and if the reply id is already in the
 * in-memory liked list, it shows a toast instead. On success the id is recorded and
 * MyUpdata.onUpdata is called so the owner can refresh. Each bind reads the list to set the
 * button's checked state.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.GridView;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.requestbean.BeanGetSupportScene;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveSceneDetailsListBean;
import com.renberex.hnrb.responbean.GetStatusBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class MoveSceneDetailsListAdapter extends MyBaseAdapter<GetMoveSceneDetailsListBean> {

	/**
	 * Called after each successful like so the owner can reload the replies.
	 */
	public interface MyUpdata {
		public void onUpdata();
	}
	/**
	 * Sent as the request's scene_id with every like request.
	 */
	public String scene_id;
	/**
	 * Reply ids liked while this adapter exists, kept only in memory and only added to.
	 */
	List<String> mZanList = new ArrayList<String>();
	public MyUpdata mMyUpData;

	public MoveSceneDetailsListAdapter(Context context,String scene_id,
			MyUpdata myUpdata) {
		super(context);
		this.mMyUpData = myUpdata;
		this.scene_id=scene_id;
	}

	/**
	 * Most recent like request; zanListener reads its id when the response arrives.
	 */
	BeanGetSupportScene mRequest;

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;

		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_move_scene_details_list_item, null);

			viewholder = new ViewHolder();
			viewholder.username1 = (CustomFontTextView) convertView
					.findViewById(R.id.username1);
			viewholder.time1 = (CustomFontTextView) convertView
					.findViewById(R.id.time1);
			viewholder.zan1 = (CheckedTextView) convertView
					.findViewById(R.id.zan1);
			viewholder.content1 = (CustomFontTextView) convertView
					.findViewById(R.id.content1);


			viewholder.img_head1 = (CircularImage) convertView
					.findViewById(R.id.img_head1);

			viewholder.gridview1 = (GridView) convertView
					.findViewById(R.id.gridview1);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		final GetMoveSceneDetailsListBean bean = mList.get(position); // 根据索引（position）获取

		App.getInstance().loader.displayImage(getPicPath(bean.avatar),
				viewholder.img_head1, mOptions);
		viewholder.username1.setText(bean.username);
		viewholder.time1.setText(bean.created);
		// Concatenating with "" turns support into text before display.
		viewholder.zan1.setText(bean.support+"");
		// The checked state is set both ways because a recycled row may carry the state of an
		// earlier reply.
		if (!mZanList.isEmpty() && mZanList.contains(bean.reply_id)) {
			viewholder.zan1.setChecked(true);
		} else {
			viewholder.zan1.setChecked(false);
		}
		viewholder.content1.setText(bean.content);


		// A new grid adapter is built per bind so the grid holds this reply's images.
		MoveLiveGridViewAdapter adapter = new MoveLiveGridViewAdapter(mContext);
		adapter.setList(bean.imgs);
		viewholder.gridview1.setAdapter(adapter);


		// The listener is replaced on each bind so the click uses this row's reply_id.
		viewholder.zan1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Logged-out users are sent to the login screen and nothing is sent.
				if (!App.getInstance().isLogin()) {
					ActivityLogin_.intent(mContext).start();
					return;
				}
				if (!mZanList.isEmpty() && mZanList.contains(bean.reply_id)) {
					ToastUtil.showToast("不能重复点赞");
				} else {
					mRequest = new BeanGetSupportScene();
					mRequest.id = bean.reply_id;
					mRequest.scene_id=scene_id;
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
		CustomFontTextView content1;

		CircularImage img_head1;
		GridView gridview1;

	}

	class zanListener implements
			Response.Listener<BaseBean<GetStatusBean>> {
		@Override
		public void onResponse(BaseBean<GetStatusBean> response) {
			// Status 1 is success. Any other value shows the server's Message and leaves the liked
			// list unchanged.
			if (response.Status == 1) {
				mZanList.add(mRequest.id);// 集合记录点赞id
				ToastUtil.showToast("点赞成功");
				mMyUpData.onUpdata();
			} else {
				ToastUtil.showToast(response.Message);
			}
		}
	}
}
