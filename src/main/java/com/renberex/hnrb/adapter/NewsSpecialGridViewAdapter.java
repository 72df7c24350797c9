/*
 * Supplies a grid of plain text cells, one per string handed to addData. Each cell is a
 * CustomFontTextView built in code with gray, centred 14sp text on the news_special_btn_style
 * background. Until addData is called, the grid is empty.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.renberex.hnrb.R;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

public class NewsSpecialGridViewAdapter extends BaseAdapter {
	Context context;
	private ArrayList<String> children = new ArrayList<String>();

	public NewsSpecialGridViewAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return children != null ? children.size() : 0;
	}

	@Override
	public String getItem(int position) {
		return children.get(position);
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
			// The cell is built in code instead of inflated. AbsListView.LayoutParams is used
			// because the cell is a direct child of the grid, so it fills the column width and
			// wraps its height.
			CustomFontTextView cft = new CustomFontTextView(context);
			cft.setPadding(10, 10, 10, 10);
			cft.setTextColor(context.getResources().getColor(R.color.gray));
			cft.setTextSize(14);
			cft.setGravity(Gravity.CENTER);
			cft.setBackgroundResource(R.drawable.news_special_btn_style);
			cft.setLayoutParams(new AbsListView.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			convertView = cft;
			holder.textView = cft;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.textView.setText(getItem(position));
		return convertView;
	}

	public void addData(ArrayList<String> children) {
		// Replaces the whole list with the caller's object rather than copying it; a null list
		// gives a count of 0.
		this.children = children;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private CustomFontTextView textView;
	}
}
