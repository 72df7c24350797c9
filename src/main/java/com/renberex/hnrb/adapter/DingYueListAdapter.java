/*
 * Shows a subscription feed that mixes two kinds of rows: news items, whose list_type is "news",
 * and service-hall entries for everything else. getItemViewType picks the row kind and
 * getViewTypeCount reports two kinds, so the list only hands back recycled views of the same kind
 * and the holder cast in getView holds. News rows show a wide banner image. Hall rows show a
 * smaller, optional image and set click listeners that open the article or the department page.
 * Both kinds pass image URLs through getPicPathForPicSwitch, which chooses between no image, a
 * locally cached file and the network URL.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.activity.zhengwu.ActivityZhengwuOrganizatyWelcome_;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.tools.MD5Util;
import com.renberex.hnrb.tools.SDCardUtils;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class DingYueListAdapter extends BaseAdapter {

	Context context;
	/**
	 * Shared by news rows: the same placeholder drawable is used while loading, for an empty URI
	 * and on failure, and images are cached in memory and on disk as RGB_565.
	 */
	DisplayImageOptions options;

	public DingYueListAdapter(Context context) {
		super();
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.xinwen_h_moren)
				.showImageForEmptyUri(R.drawable.xinwen_h_moren)
				.showImageOnFail(R.drawable.xinwen_h_moren)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		this.context = context;
	}

	/**
	 * Replaced wholesale by addData; null makes getCount return 0.
	 */
	private List<GetNewsListBean> data = new ArrayList<GetNewsListBean>();

	private class NewsViewHolder {
		private CustomFontTextView title;
		private CustomFontTextView look;
		private CustomFontTextView comment;
		private CustomFontTextView biaoqian;
		private ImageView iv;
	}

	private class OfficalViewHolder {

		// OfficalViewHolder  服务大厅
		ImageView img;
		CustomFontTextView title;
		CustomFontTextView address;
		CustomFontTextView look;
		CustomFontTextView comment;
		LinearLayout layout;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public GetNewsListBean getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	// 新闻list_type = news
	private final int newsType = 0;
	// 服务大厅
	private final int officalType = 1;

	@Override
	public int getItemViewType(int position) {
		// Any list_type other than "news" is treated as a hall row.
		return getItem(position).list_type.equals("news") ? newsType
				: officalType;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the number of distinct values getItemViewType can return.
		return 2;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		int type = getItemViewType(position);
		if (type == newsType) {
			NewsViewHolder holder = null;
			if (convertView == null) {
				holder = new NewsViewHolder();
				convertView = LayoutInflater.from(parent.getContext()).inflate(
						R.layout.layout_list_news_item, null);
				holder.title = (CustomFontTextView) convertView
						.findViewById(R.id.title);
				holder.biaoqian = (CustomFontTextView) convertView
						.findViewById(R.id.biaoqian);
				holder.look = (CustomFontTextView) convertView
						.findViewById(R.id.look);
				holder.comment = (CustomFontTextView) convertView
						.findViewById(R.id.comment);
				holder.iv = (ImageView) convertView
						.findViewById(R.id.imageView);

				// Banner is screen width minus 20 wide, at a 60:23 ratio; on a 1080 px screen that
				// is 1060 by 1060*23/60 = 406.
				holder.iv.getLayoutParams().width = (App.getInstance()
						.getScreenWidth() - 20);
				holder.iv.getLayoutParams().height = (App.getInstance()
						.getScreenWidth() - 20) * 23 / 60;
				convertView.setTag(holder);

			} else {

				holder = (NewsViewHolder) convertView.getTag();
			}

			App.getInstance().loader
					.displayImage(
							getPicPathForPicSwitch(getItem(position).thumb),
							holder.iv, options);
			holder.title.setText(getItem(position).title);
			// News rows leave the views and comment counts blank when they are zero or below; hall
			// rows below always show the number.
			holder.look.setText(getItem(position).views > 0 ? String
					.valueOf(getItem(position).views) : "");
			holder.comment.setText(getItem(position).comment > 0 ? String
					.valueOf(getItem(position).comment) : "");

			holder.biaoqian.setText(getItem(position).catname);

		} else if (type == officalType) {
			OfficalViewHolder holder = null;
			if (convertView == null) {
				holder = new OfficalViewHolder();
				convertView = LayoutInflater
						.from(parent.getContext())
						.inflate(R.layout.layout_dingyue_zhengwu_hall_item,
								null);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				holder.img.getLayoutParams().width = App.getScreenWidth() / 4;
				// Starts at a quarter of the screen width with an 11:8 ratio, but the height is
				// overwritten a few lines later.
				holder.img.getLayoutParams().height =(holder.img.getLayoutParams().width * 8 / 11);

				holder.address = (CustomFontTextView) convertView
						.findViewById(R.id.address);
				holder.title = (CustomFontTextView) convertView
						.findViewById(R.id.title);
				holder.look = (CustomFontTextView) convertView
						.findViewById(R.id.look);
				holder.comment = (CustomFontTextView) convertView
						.findViewById(R.id.comment);

				holder.layout = (LinearLayout) convertView
						.findViewById(R.id.layout);
				// This cast requires the image's parent in layout_dingyue_zhengwu_hall_item to be
				// a LinearLayout.
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.img
						.getLayoutParams();
				int width =  App.getInstance().getScreenWidth() /16;
				// Final height is three sixteenths of the screen in integer steps; on 1080 px:
				// 1080/16 = 67, times 3 = 201, replacing the 196 set above.
				params.height =width*3;
				convertView.setTag(holder);

			} else {

				holder = (OfficalViewHolder) convertView.getTag();
			}
			// Final so the click listeners below can capture the bean; they are set again on every
			// bind, so a recycled row always opens its current item.
			final GetNewsListBean bean = getItem(position);

			// A null or blank thumb removes the image from the layout instead of loading a
			// placeholder.
			if (bean.thumb == null || bean.thumb.trim().equals("")) {
				holder.img.setVisibility(View.GONE);
			} else {
				// a recycled view may have hidden the image before
				holder.img.setVisibility(View.VISIBLE);
				App.getInstance().loader
						.displayImage(
								getPicPathForPicSwitch(bean.thumb),
								holder.img,
								DIOUtil.options(R.drawable.pic_65));
			}

			holder.address.setText(bean.catname);
			holder.title.setText(bean.title);
			holder.look.setText(String.valueOf(bean.views));
			holder.comment.setText(String.valueOf(bean.comment));

			holder.layout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Opens the article detail screen for this item's content_id.
					ActivityNewsDetails_.intent(context)
							.extra("content_id", bean.content_id).start();
				}
			});

			holder.address.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					// 需要当前部门cat_id

					ActivityZhengwuOrganizatyWelcome_.intent(context)
							.extra("cat_id", bean.cat_id).start();

				}
			});

		}

		return convertView;
	}

	public void addData(List<GetNewsListBean> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	/**
	 * Returns an empty path when App reports no-picture mode. Otherwise it starts from the cached
	 * copy, named by the MD5 of the URL plus ".bin" under the external cache dir, and switches to
	 * the network URL when a connection is present.
	 */
	private String getPicPathForPicSwitch(String url) {

		String path = "";
		if (App.getInstance().noPic()) {
			return path;
		}
		path = "file://" + SDCardUtils.getExternalCacheDir(context)
				+ MD5Util.encrypt(url) + ".bin";
		if (App.getInstance().isNetworkConnected(context)) {
			path = url;
		}

		return path;
	}
}
