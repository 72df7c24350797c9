/*
 * Binds on-scene reports to cards with the author's avatar and name, a thumbnail, a number, the
 * creation time, title, address and a formatted distance. Tapping a card opens the scene details
 * screen with scene_id. When the adapter was built with type "delect", it also passes an extra
 * named "delect".
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.move.ActivityMoveSceneDetails_;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.responbean.GetMoveSceneListBean;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;

public class MoveSceneAdapter extends MyBaseAdapter<GetMoveSceneListBean> {
/**
 * Compared with "delect" on each tap to decide which extras the details screen receives.
 */
public String type;
	public MoveSceneAdapter(Context context,String type) {
		super(context);
		this.type=type;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_move_scene_item,
					null);
			viewholder = new ViewHolder();
			viewholder.text_head = (CustomFontTextView) convertView
					.findViewById(R.id.text_head);
			viewholder.time = (CustomFontTextView) convertView
					.findViewById(R.id.time);
			viewholder.time1 = (CustomFontTextView) convertView
					.findViewById(R.id.time1);
			viewholder.title = (CustomFontTextView) convertView
					.findViewById(R.id.title);
			viewholder.address = (CustomFontTextView) convertView
					.findViewById(R.id.address);
			viewholder.distance = (CustomFontTextView) convertView
					.findViewById(R.id.distance);

			viewholder.img_bg = (ImageView) convertView
					.findViewById(R.id.img_bg);
			viewholder.img_right = (ImageView) convertView
					.findViewById(R.id.img_right);
			viewholder.img_head = (CircularImage) convertView
					.findViewById(R.id.img_head);
			viewholder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			// Height is (screen width - 20)*124/300, so a width of 1080 gives 438. The right image
			// gets 44/150 of that: 438*44/150 = 128 after integer division. Both are set only when
			// a row is inflated.
			viewholder.img_bg
					.getLayoutParams().height = (App.getScreenWidth() - 20)*124/300;
			viewholder.img_right
					.getLayoutParams().height = viewholder.img_bg
					.getLayoutParams().height*44/150;
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		final GetMoveSceneListBean bean = mList.get(position); // 根据索引（position）获取

		viewholder.text_head.setText(bean.username);
		App.getInstance().loader.displayImage(getPicPath(bean.avatar),
				viewholder.img_head, mOptions);
		App.getInstance().loader.displayImage(getPicPath(bean.thumb),
				viewholder.img_bg, mOptions);

		// Concatenating with "" turns number into a string for display.
		viewholder.time1.setText( bean.number+"");
		viewholder.time.setText( bean.created);

		viewholder.title.setText(bean.title);

		viewholder.address.setText(bean.address);
		// From 1 up, whole kilometers are shown, truncated (2.7 gives "2 km"). Below 1, meters are
		// shown, truncated (0.35 gives "350 m").
		viewholder.distance.setText(
				bean.distance >= 1 ? (int) (bean.distance) + " km" : (int) (bean.distance * 1000)
						+ " m");
		viewholder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any type other than "delect" opens details with scene_id alone.
				if (!type.equals("delect")) {
				
				ActivityMoveSceneDetails_.intent(mContext)
						.extra("scene_id", bean.scene_id).start();
				}else{
					ActivityMoveSceneDetails_.intent(mContext)
					.extra("delect", "delect").extra("scene_id", bean.scene_id).start();
				}
			}
		});

		return convertView;
	}

	private static class ViewHolder {
		CustomFontTextView text_head;
		CustomFontTextView time;
		CustomFontTextView time1;
		CustomFontTextView title;
		CustomFontTextView address;
		CustomFontTextView distance;
		ImageView img_bg;
		ImageView img_right;
		CircularImage img_head;
		LinearLayout layout;
	}
}
