/*
 * Binds activity entries from MyBaseAdapter's list into rows with a background image, start date
 * and time, title, joined and remaining counts, and a status badge chosen from type_name. Each
 * bind sets the row's click listener, which sends linked entries to a web page and the others to
 * the activity detail screen. The isJoin flag from the constructor is only passed on to that
 * detail screen.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.move.ActivityMoveActiveDetails_;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.responbean.GetMoveActiveListBean;
import com.renberex.hnrb.view.CustomFontTextView;

public class MoveActiveAdapter extends MyBaseAdapter<GetMoveActiveListBean> {

	private static class ViewHolder {
		LinearLayout layout;
		LinearLayout layout_right;
		TextView time1;
		TextView time2;
		CustomFontTextView content;
		CustomFontTextView joined;
		CustomFontTextView remained;
		ImageView img_bg;
		ImageView img_right;
	}

	/**
	 * Stays false when the one-argument constructor is used.
	 */
	private boolean isJoin;

	public MoveActiveAdapter(Context context) {
		super(context);
	}

	public MoveActiveAdapter(Context context ,boolean isJoin) {
		super(context);
		this.isJoin = isJoin;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewholder = null;

		if (convertView == null) {

			convertView = mInflater.inflate(R.layout.layout_move_active_item,
					null);
			viewholder = new ViewHolder();
			viewholder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			viewholder.layout_right = (LinearLayout) convertView
					.findViewById(R.id.layout_right);
			viewholder.time1 = (TextView) convertView.findViewById(R.id.time1);
			viewholder.time2 = (TextView) convertView.findViewById(R.id.time2);
			viewholder.content = (CustomFontTextView) convertView
					.findViewById(R.id.content);
			viewholder.content = (CustomFontTextView) convertView
					.findViewById(R.id.content);
			viewholder.joined = (CustomFontTextView) convertView
					.findViewById(R.id.joined);
			viewholder.remained = (CustomFontTextView) convertView
					.findViewById(R.id.remained);
			viewholder.img_bg = (ImageView) convertView
					.findViewById(R.id.img_bg);
			viewholder.img_right = (ImageView) convertView
					.findViewById(R.id.img_right);

			// Background image height is (screen width - 20) * 124/300; on 1080 px: 1060*124/300 =
			// 438, and img_right gets half of that, 219.
			viewholder.img_bg.getLayoutParams().height = (App.getInstance()
					.getScreenWidth() - 20) * 124 / 300;

			viewholder.img_right.getLayoutParams().height = viewholder.img_bg
					.getLayoutParams().height / 2;

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();

		}
		final GetMoveActiveListBean bean = mList
				.get(position);

		// Only these three status labels set a badge background; any other type_name leaves the
		// background as it was.
		if (bean.type_name.equals("进行中")) {

			viewholder.layout_right
					.setBackgroundResource(R.drawable.icon_jinxing);

		} else if (bean.type_name.equals("即将开始")) {

			viewholder.layout_right
					.setBackgroundResource(R.drawable.icon_weikaishi);

		} else if (bean.type_name.equals("已结束")) {

			viewholder.layout_right
					.setBackgroundResource(R.drawable.icon_jieshu);

		}

		// mOptions, mList, mContext and getPicPath all come from MyBaseAdapter.
		App.getInstance().loader.displayImage(getPicPath(bean.thumb),
				viewholder.img_bg, mOptions);

		viewholder.time1.setText(bean.start_md);
		viewholder.time2.setText(bean.start_hm);
		viewholder.content.setText(bean.title);
		// Builds "已参与{joined}/剩余{remained}" in a single view; the view named remained shows
		// bean.holder instead.
		viewholder.joined.setText("已参与" + bean.joined + "/剩余" + bean.remained);
		viewholder.remained.setText(bean.holder);
		
		// Listener is set again on every bind, so a recycled row always acts on its current bean.
		viewholder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// is_link 1 opens link_url in the web screen; 0 opens the detail screen; any other
				// value makes the click do nothing.
				if(bean.is_link ==1){
				
					ActivityWeb_.intent(mContext).extra("url", bean.link_url).start();
					return;
				}else if(bean.is_link ==0){
				
					ActivityMoveActiveDetails_
					.intent(mContext)
					.extra("activity_id", bean.activity_id)
					.extra("where",
							isJoin?true:false).start();
			
				}
			}
		});
		return convertView;
	}

}
