/*
 * Shows a list of GetUserMessage items, each as a row with a title and a content text. The screen
 * hands over a whole list through addData, which replaces the held list and refreshes the view.
 * getView then inflates or recycles a row and fills its two text views from the item at that
 * position.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renberex.hnrb.R;
import com.renberex.hnrb.responbean.GetUserMessage;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

/**
 * 站内信
 */
public class UserStanLetterListAdapter extends BaseAdapter {
	/**
	 * Starts empty so getCount returns 0 before addData is called. addData later replaces it with
	 * the caller's list itself, not a copy.
	 */
	private ArrayList<GetUserMessage> data = new ArrayList<GetUserMessage>();
	Context context;

	public UserStanLetterListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public GetUserMessage getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated once and tagged with a ViewHolder. A recycled row reuses its holder,
		// so findViewById runs only for new rows.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_user_standletter_item, null);
			holder.title = (CustomFontTextView) convertView.findViewById(R.id.title);
			holder.content = (CustomFontTextView) convertView.findViewById(R.id.content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetUserMessage bean = getItem(position);
		holder.title.setText(bean.title);
		// The message body sits in a nested object. When that object is null the row shows an
		// empty string.
		holder.content.setText(bean.content != null ? bean.content.content : "");
		return convertView;
	}

	public void addData(ArrayList<GetUserMessage> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		CustomFontTextView title, content;
	}
}
