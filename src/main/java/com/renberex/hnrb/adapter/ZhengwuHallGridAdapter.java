/*
 * Inflates grid cells that hold an icon and a name and finds the views through VHUtil.ViewHolder
 * instead of a holder class. On each bind, the icon is sized to a square one sixth of the screen
 * width, less a 40 dp margin.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.tools.DisplayUtil;
import com.renberex.hnrb.tools.VHUtil;
import com.renberex.hnrb.view.CustomFontTextView;

public class ZhengwuHallGridAdapter extends MyBaseAdapter<String> {

	public ZhengwuHallGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflating with the parent and attachToRoot false gives the cell layout params that match
		// the grid without adding it to the grid.
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_zhengwu_hall_grid_item, parent, false);
		}
		ImageView imageView = (ImageView) VHUtil.ViewHolder.get(convertView,
				R.id.icon);
		// The size is the screen width minus the pixel value DisplayUtil.dp2px gives for 40,
		// divided by 6, and it is recomputed on every bind. If that value is 120 on a 1080 px
		// screen, each side is (1080-120)/6 = 160 px.
		imageView.getLayoutParams().width = (App.getScreenWidth() - DisplayUtil
				.dp2px(convertView.getContext(), 40)) / 6;
		imageView.getLayoutParams().height = (App.getScreenWidth() - DisplayUtil
				.dp2px(convertView.getContext(), 40)) / 6;

		CustomFontTextView textView = (CustomFontTextView) VHUtil.ViewHolder
				.get(convertView, R.id.name);

		return convertView;
	}

}
