/*
 * List adapter for the user's saved items that shows a title and a time in each row, with rows
 * recycled through a ViewHolder. The time goes through formatTime, which NewsPushListAdapter also
 * uses.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renberex.hnrb.R;
import com.renberex.hnrb.responbean.GetMineCollection;
import com.renberex.hnrb.view.CustomFontTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的收藏
 */
public class NewsCollectionAdapter extends BaseAdapter {
	private List<GetMineCollection> data = new ArrayList<GetMineCollection>();
	Context context;

	public NewsCollectionAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public GetMineCollection getItem(int position) {
		// Returns null when the list is null, but getCount is then 0, so no rows are requested.
		return data != null ? data.get(position) : null;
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
					R.layout.layout_list_item_push_and_collection, null);
			holder.title = (CustomFontTextView) convertView.findViewById(R.id.title);
			holder.time = (CustomFontTextView) convertView.findViewById(R.id.time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.title.setText(getItem(position).title);
		holder.time.setText(formatTime(getItem(position).addtime));
		return convertView;
	}

	public void addData(List<GetMineCollection> data) {
		// Replaces the list reference; pass a new list to change what is shown.
		this.data = data;
		notifyDataSetChanged();
	}

	/** 秒级时间戳转为日期，其他原样显示 */
	static String formatTime(String time) {
		// null and any string that is not all digits, such as a signed or decimal value, are shown
		// as given.
		if (time == null || !time.matches("\\d+")) {
			return time;
		}
		// Seconds are multiplied by 1000 for Date, e.g. "90" becomes 90000 ms after the epoch,
		// then formatted as year-month-day hour:minute in the device's default time zone.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(time) * 1000));
	}

	private class ViewHolder {
		CustomFontTextView title, time;
	}
}
