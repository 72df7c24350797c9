/*
 * Generic list-adapter base: subclasses write getView and read their rows from mList, using
 * mInflater, mContext and the shared image options. setList swaps in a list and addAll appends to
 * it, and both notify the view. Counts and ids follow list positions. It also offers a helper that
 * sizes a ListView to the total height of its rows.
 */
package com.renberex.hnrb.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.tools.DIOUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class MyBaseAdapter<T> extends BaseAdapter {
	protected Context mContext;
	protected LayoutInflater mInflater;
	protected List<T> mList;
	protected DisplayImageOptions mOptions;

	public MyBaseAdapter(Context context) {
		mContext = context;
		mInflater = LayoutInflater.from(context);
		// Display options for the image loader, built once per adapter from the pic_65 drawable.
		mOptions = DIOUtil.options(R.drawable.pic_65);
	}

	public void setList(List<T> list) {
		mList = list;
		notifyDataSetChanged();
	}

	/**
	 * Appends to the held list, creating one if none was set; a null argument still triggers a
	 * refresh. setList keeps the caller's list, so an addAll after setList writes into that same
	 * list.
	 */
	public void addAll(List<T> list) {
		if (mList == null) {
			mList = new ArrayList<T>();
		}
		if (list != null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public String getPicPath(String path) {
		return App.getPicPath(path);
	}

	/** 让嵌套在列表中的ListView显示全部条目 */
	public void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// measure(0, 0) passes an unspecified size on both axes, so each row reports its
			// natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// The total is the rows plus the gaps between them: three rows of 50 px with a 2 px
		// divider give 150 + 2 * 2 = 154 px.
		params.height = totalHeight + listView.getDividerHeight() * (adapter.getCount() - 1);
		listView.setLayoutParams(params);
	}
}
