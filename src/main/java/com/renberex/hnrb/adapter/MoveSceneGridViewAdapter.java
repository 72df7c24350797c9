/*
 * Shows at most three image thumbnails from mList in a grid, each sized to a square a third of the
 * screen width less 20 pixels. Each path goes through getPicPath from MyBaseAdapter before
 * loading. A tap opens PhotoWallActivity with the whole list and the tapped position.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.zhengku.PhotoWallActivity;
import com.renberex.hnrb.base.MyBaseAdapter;

import java.util.ArrayList;

public class MoveSceneGridViewAdapter extends MyBaseAdapter<String> {
	@Override
	public int getCount() {
		// Caps the count at three whatever the list holds: five items give 3, two give 2, a null
		// list gives 0.
		return mList == null ? 0 : mList.size() > 3 ? 3 : mList.size();
	}

	public MoveSceneGridViewAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder = null;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_gridview_imageview_item, null);
			viewholder = new ViewHolder();

			viewholder.img = (ImageView) convertView.findViewById(R.id.img);
			// Square side in pixels, for example (1080 - 20) / 3 = 353 on a 1080-wide screen.
			viewholder.img.getLayoutParams().width = (App.getScreenWidth() - 20) / 3;
			viewholder.img.getLayoutParams().height = viewholder.img
					.getLayoutParams().width;
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		String bean = mList.get(position);
		App.getInstance().loader.displayImage(getPicPath(bean), viewholder.img,
				mOptions);
		viewholder.img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PhotoWallActivity.class);
				// Passes the full list, not only the three shown, under the key "u", with the
				// tapped index under "p".
				intent.putStringArrayListExtra("u", (ArrayList<String>) mList);
				intent.putExtra("p", position);
				mContext.startActivity(intent);

			}
		});

		return convertView;
	}

	class ViewHolder {

		ImageView img;
	}
}
