/*
 * Fills a left-hand category list with the name of each GetPoliticsListBean held by MyBaseAdapter.
 * Items come in through the base class's setList or addAll.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.renberex.hnrb.R;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.responbean.GetPoliticsListBean;

/**
 * 政务机构左侧分类，行布局的根视图即为CheckedTextView
 */
public class ZhengwuOrganizatyLeftAdapter extends MyBaseAdapter<GetPoliticsListBean> {

	public ZhengwuOrganizatyLeftAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// A recycled row is kept as it is and only its text is replaced. The cast below
			// depends on the layout's root view.
			convertView = mInflater.inflate(R.layout.layout_zhengwu_organizaty_left_item, null);
		}
		((CheckedTextView) convertView).setText(mList.get(position).name);
		return convertView;
	}
}
