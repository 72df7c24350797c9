/*
 * Grid adapter for the right-hand column menu: each cell shows a child category's thumbnail and
 * name, and cells are recycled through a ViewHolder stored in the view tag. addData swaps in a new
 * list and refreshes the grid.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.responbean.GetNewsSideBarDataBean;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

/**
 * 右侧栏目格子
 */
public class MenuRightGridViewAdapter extends BaseAdapter {
	private ArrayList<GetNewsSideBarDataBean.children> data = new ArrayList<GetNewsSideBarDataBean.children>();
	Context context;
	/**
	 * Shared display options that use pic_65 as the placeholder for every cell.
	 */
	DisplayImageOptions options = DIOUtil.options(R.drawable.pic_65);

	public MenuRightGridViewAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public GetNewsSideBarDataBean.children getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and findViewById run only for new cells; recycled cells reuse the holder from
		// their tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_menu_right_gridview_item, null);
			holder.img = (ImageView) convertView.findViewById(R.id.img);
			holder.title = (CustomFontTextView) convertView.findViewById(R.id.title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The thumbnail URL passes through getPicPath, so it becomes an empty string when the
		// no-picture preference is on.
		App.getInstance().loader.displayImage(App.getPicPath(getItem(position).thumb),
				holder.img, options);
		holder.title.setText(getItem(position).catname);
		return convertView;
	}

	public void addData(ArrayList<GetNewsSideBarDataBean.children> data) {
		// The list is stored by reference, not copied; a null list shows as zero cells because
		// getCount checks for it.
		this.data = data;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		ImageView img;
		CustomFontTextView title;
	}
}
