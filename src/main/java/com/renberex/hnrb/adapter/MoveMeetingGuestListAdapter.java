/*
 * Binds guests to one-line rows showing the position and username separated by three spaces. A
 * color flag of 2, given at construction, turns the text gray.
 */
package com.renberex.hnrb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renberex.hnrb.R;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.responbean.Guest;
import com.renberex.hnrb.view.CustomFontTextView;

@SuppressLint("ResourceAsColor")
public class MoveMeetingGuestListAdapter extends MyBaseAdapter<Guest> {
	/**
	 * Only the value 2 changes the color; any other value leaves the layout's text color.
	 */
	int textcolor;
	public MoveMeetingGuestListAdapter(Context context,int textcolor) {
		super(context);
		this.textcolor=textcolor;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_move_metting_guest_item,
					null);
			viewholder = new ViewHolder();
			viewholder.text = (CustomFontTextView) convertView
					.findViewById(R.id.text);

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		final Guest bean = mList.get(position); // 根据索引（position）获取

		viewholder.text.setText(bean.position+"   "+bean.username);
		
		// The color is never set back, and the flag is fixed for the adapter, so every row of one
		// adapter shares the same color.
		if (textcolor==2) {
			viewholder.text.setTextColor(mContext.getResources().getColor(R.color.gray));
		}
		
		return convertView;
	}

	private static class ViewHolder {
		CustomFontTextView text;
	}
}
