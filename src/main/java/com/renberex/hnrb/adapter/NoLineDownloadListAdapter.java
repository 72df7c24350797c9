/*
 * List adapter for choosing categories to download for offline reading: each row shows a category
 * name and a checkbox bound to the bean's isSelect flag. Ticks are written straight into the
 * beans, so GetData returns the same list, holding the user's choices, for the caller to read.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;

import com.renberex.hnrb.R;
import com.renberex.hnrb.responbean.GetTopCategoryBean;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

/**
 * 离线下载栏目选择
 */
public class NoLineDownloadListAdapter extends BaseAdapter {
	private ArrayList<GetTopCategoryBean> data = new ArrayList<GetTopCategoryBean>();
	Context context;

	public NoLineDownloadListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public GetTopCategoryBean getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_setting_type3, null);
			holder.itemName = (CustomFontTextView) convertView.findViewById(R.id.itemName);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			// The holder is the click listener, attached once per inflated row.
			holder.checkBox.setOnClickListener(holder);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Rebinding the holder's bean on every call makes clicks on a recycled row write to the
		// item it now shows.
		holder.bean = getItem(position);
		holder.itemName.setText(holder.bean.catname);
		// Restores the box from the bean, since a recycled checkbox still holds the previous row's
		// state.
		holder.checkBox.setChecked(holder.bean.isSelect);
		return convertView;
	}

	public void addData(ArrayList<GetTopCategoryBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	public ArrayList<GetTopCategoryBean> GetData() {
		return data;
	}

	private class ViewHolder implements View.OnClickListener {
		CustomFontTextView itemName;
		CheckBox checkBox;
		GetTopCategoryBean bean;

		/**
		 * A CheckBox toggles before its click listener runs, so isChecked already holds the new
		 * value.
		 */
		@Override
		public void onClick(View v) {
			bean.isSelect = checkBox.isChecked();
		}
	}
}
