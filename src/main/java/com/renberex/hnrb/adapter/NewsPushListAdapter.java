/*
 * List adapter for pushed news messages that uses the same row layout and time formatting as the
 * collection list: each row shows the title and the created time run through
 * NewsCollectionAdapter.formatTime. addData swaps in a new list and refreshes.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renberex.hnrb.R;
import com.renberex.hnrb.responbean.GetPushNewsList;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送消息列表
 */
public class NewsPushListAdapter extends BaseAdapter {
	private List<GetPushNewsList> data = new ArrayList<GetPushNewsList>();
	Context context;

	public NewsPushListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public GetPushNewsList getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// New rows inflate and cache their views in a holder; recycled rows take the holder back
		// from the tag.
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
		// A seconds timestamp becomes a date string; other values are shown unchanged.
		holder.time.setText(NewsCollectionAdapter.formatTime(getItem(position).created));
		return convertView;
	}

	public void addData(List<GetPushNewsList> data) {
		// Stored by reference; a null list shows as empty.
		this.data = data;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		CustomFontTextView title, time;
	}
}
