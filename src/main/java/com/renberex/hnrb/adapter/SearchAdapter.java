/*
 * List adapter for search results that shows each news title with an optional thumbnail on the
 * right. The type passed in caps the row count, so the same adapter serves both a full result list
 * and a two-item preview; addData swaps in a new list.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

/**
 * 搜索相关标题、内容
 */
public class SearchAdapter extends BaseAdapter {
	private ArrayList<GetNewsListBean> data = new ArrayList<GetNewsListBean>();
	Context context;
	DisplayImageOptions options = DIOUtil.options(R.drawable.xinwen_h_moren);
	/**
	 * 0 shows all rows; any other value caps the list at two.
	 */
	int type;

	/**
	 * @param type: type=0时显示全部，其他值时最多显示两条
	 */
	public SearchAdapter(Context context, int type) {
		this.context = context;
		this.type = type;
	}

	@Override
	public int getCount() {
		if (data == null) {
			return 0;
		}
		// E.g. with 5 results, type 0 shows 5 rows and type 1 shows 2; with 1 result either type
		// shows 1.
		return type == 0 ? data.size() : Math.min(data.size(), 2);
	}

	@Override
	public GetNewsListBean getItem(int position) {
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
					R.layout.layout_list_news_item2, null);
			holder.textView = (CustomFontTextView) convertView.findViewById(R.id.textView);
			holder.img_right = (ImageView) convertView.findViewById(R.id.img_right);
			holder.layout_right = (LinearLayout) convertView.findViewById(R.id.layout_right);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		GetNewsListBean bean = getItem(position);
		holder.textView.setText(bean.title);
		// The image column is hidden when there is no thumbnail or the no-picture preference is
		// on. Otherwise it is made visible again, because a recycled row may have been hidden.
		if (TextUtils.isEmpty(bean.thumb) || App.noPic()) {
			holder.layout_right.setVisibility(View.GONE);
		} else {
			holder.layout_right.setVisibility(View.VISIBLE);
			// The URL is loaded directly, since noPic was already checked above.
			App.getInstance().loader.displayImage(bean.thumb, holder.img_right, options);
		}
		return convertView;
	}

	public void addData(ArrayList<GetNewsListBean> data) {
		// Stored by reference; null gives zero rows.
		this.data = data;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		CustomFontTextView textView;
		ImageView img_right;
		LinearLayout layout_right;
	}
}
