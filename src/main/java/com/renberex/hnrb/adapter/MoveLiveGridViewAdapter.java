/*
 * Shows up to six thumbnail images from a list of URL strings in a grid of square cells. A click
 * on any cell opens PhotoWallActivity with the full list and the tapped position.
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

public class MoveLiveGridViewAdapter extends MyBaseAdapter<String> {

	class ViewHolder {

		ImageView img;

	}

	@Override
	public int getCount() {
		// Caps the grid at six cells, while the click handler still passes the whole list on.
		return mList == null ? 0
				: mList.size() <= 6 ? mList.size() : 6;
	}

	public MoveLiveGridViewAdapter(Context context) {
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
			// Cell width is 21/27 of the screen split into three columns, e.g. 1080*21/27/3 = 280,
			// and the height matches it to keep each cell square.
			viewholder.img.getLayoutParams().width = (App.getInstance()
					.getScreenWidth()
					* 21 / 27 / 3);
			viewholder.img.getLayoutParams().height = (viewholder.img
					.getLayoutParams().width);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();

		}
		final String bean = mList.get(position);
		App.getInstance().loader
				.displayImage(getPicPath(bean),
						viewholder.img, mOptions);

		viewholder.img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PhotoWallActivity.class);
				// The cast requires mList to actually be an ArrayList, otherwise this throws
				// ClassCastException; "u" carries every URL and "p" the tapped index.
				intent.putStringArrayListExtra("u", (ArrayList<String>) mList);
				intent.putExtra("p", position);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}

}
