/*
 * Lists news items with a wide thumbnail, title, category, view and comment counts, and a marker
 * shown only for gallery items. Each thumbnail path is chosen by getPicPathForPicSwitch: an empty
 * path when App.noPic() is true, the original URL when online, otherwise a file in the external
 * cache directory. addData swaps in a new list and redraws.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.tools.MD5Util;
import com.renberex.hnrb.tools.SDCardUtils;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class NewsListAdapter extends BaseAdapter {

	private List<GetNewsListBean> data = new ArrayList();

	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.xinwen_h_moren) // 设置图片在下载期间显示的图片
			.showImageForEmptyUri(R.drawable.xinwen_h_moren)// 设置图片Uri为空或是错误的时候显示的图片
			.showImageOnFail(R.drawable.xinwen_h_moren) // 设置图片加载/解码过程中错误时候显示的图片
			.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
			.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
			.build();// 构建完成
	Context context;

	public NewsListAdapter(Context context) {
		super();
		this.context = context;
	}

	/**
	 * A null list gives 0 rows.
	 */
	public int getCount() {
		return data != null ? data.size() : 0;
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_list_news_item, null);
			holder.title = (CustomFontTextView) convertView.findViewById(R.id.title);
			holder.biaoqian = (CustomFontTextView) convertView.findViewById(R.id.biaoqian);
			holder.look = (CustomFontTextView) convertView.findViewById(R.id.look);
			holder.comment = (CustomFontTextView) convertView.findViewById(R.id.comment);
			holder.zutuTV = (CustomFontTextView) convertView.findViewById(R.id.zutuTV);
			holder.iv = (ImageView) convertView.findViewById(R.id.imageView);
			// Image fills the screen width less 20 pixels.
			holder.iv.getLayoutParams().width=(App.getScreenWidth()-20);
			// Height is 23/60 of the width, multiplied before dividing: 1060 * 23 / 60 = 406
			// pixels.
			holder.iv.getLayoutParams().height=holder.iv.getLayoutParams().width*23/60; 
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		App.getInstance().loader.displayImage(getPicPathForPicSwitch(getItem(position).thumb),
				holder.iv, options);
		holder.title.setText(getItem(position).title);
		// Zero or negative counts both show as "0".
		holder.look.setText(getItem(position).views>0?String.valueOf(getItem(position).views):"0");
		holder.comment.setText(getItem(position).comment>0?String.valueOf(getItem(position).comment):"0");
		holder.biaoqian.setText(getItem(position).catname);
		// Marker shows only when content_type is "content_zutu"; a null content_type makes equals
		// throw.
		holder.zutuTV.setVisibility(getItem(position).content_type.equals("content_zutu")?View.VISIBLE:View.GONE);
		return convertView;
	}

	/**
	 * Keeps the caller's list reference, not a copy, and redraws.
	 */
	public void addData(List<GetNewsListBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private ImageView iv;
		private CustomFontTextView biaoqian, look, comment,zutuTV;
		private CustomFontTextView title;
	}

	/**
	 * When App.noPic() is true the empty path is returned and the network is not checked.
	 */
	private String getPicPathForPicSwitch(String original) {
		String cachePath = "";
		if (App.noPic()) {
			return cachePath;
		} else {

			cachePath = "file://" + SDCardUtils.getExternalCacheDir(context)
					+ MD5Util.encrypt(original) + ".bin";

			// Online, the original URL wins over the cache path built above.
			if (App.getInstance().isNetworkConnected(context)) {
				return original;
			}
		}
		return cachePath;
	}
}
