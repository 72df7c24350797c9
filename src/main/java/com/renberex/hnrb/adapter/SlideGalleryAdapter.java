/*
 * Gallery adapter that shows month numbers, each as the number with 月 appended plus a three-letter
 * English abbreviation. The item at the selected position is drawn red and all others gray;
 * addData sets the months and the selected position together.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renberex.hnrb.R;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

/**
 * 我的阅历月份画廊
 */
public class SlideGalleryAdapter extends BaseAdapter {
	/**
	 * Indexed by month minus one, so index 0 is January.
	 */
	private static final String[] PINYIN = { "JAN", "FEB", "MAR", "APR", "MAY", "JUN", "JUL",
			"AUG", "SEP", "OCT", "NOV", "DEC" };
	private ArrayList<Integer> data = new ArrayList<Integer>();
	/**
	 * A list position, not a month number.
	 */
	private int sel;
	Context context;

	public SlideGalleryAdapter(Context context) {
		this.context = context;
	}

	/** 月份(1-12)对应的英文缩写 */
	public static String getPinyin(int month) {
		// Guards the index: 3 maps to PINYIN[2], MAR, while 0 or 13 give an empty string.
		return month >= 1 && month <= 12 ? PINYIN[month - 1] : "";
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public Integer getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_gallery_item, null);
			holder.pinyin = (CustomFontTextView) convertView.findViewById(R.id.pinyin);
			holder.month = (CustomFontTextView) convertView.findViewById(R.id.month);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		int month = getItem(position);
		holder.month.setText(month + "月");
		holder.pinyin.setText(getPinyin(month));
		// Both colors are set on every bind because recycled views keep the previous row's color.
		int color = context.getResources().getColor(position == sel ? R.color.red : R.color.gray);
		holder.month.setTextColor(color);
		holder.pinyin.setTextColor(color);
		return convertView;
	}

	/**
	 * A sel outside the list leaves every item gray.
	 */
	public void addData(ArrayList<Integer> data, int sel) {
		this.data = data;
		this.sel = sel;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		CustomFontTextView pinyin, month;
	}
}
