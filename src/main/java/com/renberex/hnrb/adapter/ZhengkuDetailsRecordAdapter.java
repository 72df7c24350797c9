/*
 * Binds GetResumeContentBean records to rows that show a year, a month and a position. Rows are
 * reused through a ViewHolder kept in the view tag, and the record is looked up in mList by
 * position.
 */
package com.renberex.hnrb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.renberex.hnrb.R;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.responbean.GetResumeContentBean;
import com.renberex.hnrb.view.CustomFontTextView;

@SuppressLint("InflateParams")
public class ZhengkuDetailsRecordAdapter extends MyBaseAdapter<GetResumeContentBean>{

	public ZhengkuDetailsRecordAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_zhengku_details_record_item, null);
			viewholder = new ViewHolder();
			viewholder.year = (CustomFontTextView) convertView
					.findViewById(R.id.year);
			viewholder.month = (CustomFontTextView) convertView
					.findViewById(R.id.month);
			viewholder.content = (CustomFontTextView) convertView
					.findViewById(R.id.content);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		GetResumeContentBean bean = mList.get(position);
		// String concatenation appends the unit character, so a month value of 3 displays as 3月.
		viewholder.year.setText(bean.year+"年");
		viewholder.month.setText(bean.month+"月");
		// The content view shows the bean's position field.
		viewholder.content.setText(bean.position);
		return convertView;
	}
	
	private static class ViewHolder{
		CustomFontTextView year;
		CustomFontTextView month;
		CustomFontTextView content;
	}

}
