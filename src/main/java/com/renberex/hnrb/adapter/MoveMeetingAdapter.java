/*
 * Binds live-meeting summaries to cards with a status badge, host name and avatar, thumbnail,
 * start date and time, title, and an optional nested list of guests. Guests are shown through
 * MoveMeetingGuestListAdapter with color flag 1, and the guest block is hidden when the meeting
 * has none. Tapping a card opens the meeting details screen, passing the meeting's live_id as an
 * extra.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.move.ActivityMoveMeetingDetails_;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.responbean.GetMoveLiveListBean;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;

public class MoveMeetingAdapter extends MyBaseAdapter<GetMoveLiveListBean> {

	public MoveMeetingAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_move_metting_item,
					null);
			viewholder = new ViewHolder();
			viewholder.text_head = (CustomFontTextView) convertView
					.findViewById(R.id.text_head);
			viewholder.time1 = (TextView) convertView.findViewById(R.id.time1);
			viewholder.time2 = (TextView) convertView.findViewById(R.id.time2);
			viewholder.content = (CustomFontTextView) convertView
					.findViewById(R.id.content);

			viewholder.img_bg = (ImageView) convertView
					.findViewById(R.id.img_bg);
			viewholder.img_right = (ImageView) convertView
					.findViewById(R.id.img_right);
			viewholder.img_head = (CircularImage) convertView
					.findViewById(R.id.img_head);
			viewholder.layout_right = (LinearLayout) convertView
					.findViewById(R.id.layout_right);
			viewholder.layout_jiabin = (LinearLayout) convertView
					.findViewById(R.id.layout_jiabin);
			viewholder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			viewholder.listview = (ListView) convertView
					.findViewById(R.id.listview);
			// Thumbnail height keeps a 124:300 ratio to the screen width minus 20. With a width of
			// 1080 this gives 1060*124/300 = 438 after integer division, and the right image gets
			// half of that, 219. Both are set only when a row is inflated, since recycled rows
			// keep their sizes.
			viewholder.img_bg.getLayoutParams().height=(App.getScreenWidth()-20)*124/300;
			viewholder.img_right.getLayoutParams().height=viewholder.img_bg.getLayoutParams().height/2;

			
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		final GetMoveLiveListBean bean = mList.get(position); // 根据索引（position）获取

		// The status text chooses the badge drawable for in progress, about to start or ended. Any
		// other value sets no background here.
		if (bean.type_name.equals("进行中")) {
			viewholder.layout_right.setBackgroundResource(R.drawable.icon_jinxing);
		}else if (bean.type_name.equals("即将开始")) {
			viewholder.layout_right
					.setBackgroundResource(R.drawable.icon_weikaishi);
		}
		else if (bean.type_name.equals("已结束")) {
			viewholder.layout_right.setBackgroundResource(R.drawable.icon_jieshu);
		}
		viewholder.text_head.setText(bean.host.username);
		App.getInstance().loader.displayImage(getPicPath(bean.host.avatar),
				viewholder.img_head, mOptions);
		App.getInstance().loader.displayImage(getPicPath(bean.thumb),
				viewholder.img_bg, mOptions);

		viewholder.time1.setText(bean.start_md);
		viewholder.time2.setText(bean.start_hm);
		viewholder.content.setText(bean.title);
		
		// A null or empty guest list hides the guest block.
		if (bean.guest==null||bean.guest.size()<1) {
			viewholder.layout_jiabin.setVisibility(View.GONE);
		}else{
			viewholder.layout_jiabin.setVisibility(View.VISIBLE);
			// Flag 1 keeps the guest rows' default text color.
			MoveMeetingGuestListAdapter adapter=new MoveMeetingGuestListAdapter(mContext, 1);
			viewholder.listview.setAdapter(adapter);
			adapter.setList(bean.guest);
			// Called after setList, so the nested list already holds this meeting's guests when it
			// runs.
			setListViewHeightBasedOnChildren(viewholder.listview);
		}

		// The listener is replaced on each bind so the tap uses this row's live_id.
		viewholder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityMoveMeetingDetails_.intent(mContext)
						.extra("live_id", bean.live_id).start();
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		CustomFontTextView text_head;
		TextView time1;
		TextView time2;
		CustomFontTextView content;
		ImageView img_bg;
		ImageView img_right;
		CircularImage img_head;
		LinearLayout layout_right;
		LinearLayout layout;
		LinearLayout layout_jiabin;
		ListView listview;

	}
}
