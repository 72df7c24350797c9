/*
 * Builds the row views for a list of GetResumeListBean entries and reuses inflated rows through a
 * ViewHolder stored in each row's tag. Each row shows the entry's thumbnail, a second circular
 * image loaded with its own placeholder options, the name and the brief. The row layout and both
 * buttons open ActivityZhengkuDetails_ with the entry under "mResumeBean". Only the news button
 * also sets BEGIN_TYPE to 2. Rows are read from mList, and the thumbnail uses mOptions; both come
 * from MyBaseAdapter.
 */
package com.renberex.hnrb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.zhengku.ActivityZhengkuDetails;
import com.renberex.hnrb.activity.zhengku.ActivityZhengkuDetails_;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.responbean.GetResumeListBean;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class ZhengkuAdapter extends MyBaseAdapter<GetResumeListBean>{

	public ZhengkuAdapter(Context context) {
		super(context);
	}

	/**
	 * Options for img_bg: the same gray avatar drawable shows while loading, for an empty URI and
	 * on failure, with memory and disk caching and two-byte-per-pixel RGB_565 bitmaps.
	 */
	DisplayImageOptions mOptions1 = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.zhengku_touxiang_gray_bg)
			.showImageForEmptyUri(R.drawable.zhengku_touxiang_gray_bg)
			.showImageOnFail(R.drawable.zhengku_touxiang_gray_bg)
			.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_zhengku_item, null);
			viewholder = new ViewHolder();
			viewholder.img = (CircularImage) convertView.findViewById(R.id.img);
			viewholder.img_bg = (CircularImage) convertView.findViewById(R.id.img_bg);
			viewholder.name = (CustomFontTextView) convertView
					.findViewById(R.id.name);
			viewholder.content = (CustomFontTextView) convertView
					.findViewById(R.id.content);
			viewholder.record = (Button)convertView.findViewById(R.id.record);
			viewholder.news = (Button)convertView.findViewById(R.id.news);
			viewholder.layout = (LinearLayout)convertView.findViewById(R.id.layout);
			viewholder.frame_layout = (FrameLayout)convertView.findViewById(R.id.frame_layout);
			// Makes the frame square at 7/24 of the parent's width, set only when a row is first
			// inflated. For example, a 720 px list gives 720*7/24 = 210 px. Multiplying before
			// dividing keeps integer math from truncating 7/24 to zero.
			viewholder.frame_layout.getLayoutParams().width =parent.getWidth()*7/24;
			viewholder.frame_layout.getLayoutParams().height = viewholder.frame_layout.getLayoutParams().width;
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		// The listeners below are attached again on every bind, so a recycled row opens the entry
		// now at this position, captured as the final bean.
		final GetResumeListBean bean = mList.get(position);
		App.getInstance().loader.displayImage(getPicPath(bean.thumb),
				viewholder.img, mOptions);
		// img_bg is loaded through mOptions1, so the gray avatar drawable in those options stands
		// in whenever the load does not succeed.
		App.getInstance().loader.displayImage("a",
				viewholder.img_bg, mOptions1);
		viewholder.name.setText(bean.name);
		viewholder.content.setText(bean.brief);
		viewholder.record.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityZhengkuDetails_.intent(mContext).extra("mResumeBean", bean).start();
			}
		});
		viewholder.news.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This is the only one of the three click targets that sets BEGIN_TYPE, and it
				// sets it to 2.
				ActivityZhengkuDetails_.intent(mContext).extra("mResumeBean", bean)
				.extra(ActivityZhengkuDetails.BEGIN_TYPE,2).start();
			}
		});
		viewholder.layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				ActivityZhengkuDetails_.intent(mContext).extra("mResumeBean", bean).start();
			}
		});
		return convertView;
	}
	
	/**
	 * Caches the child views found at inflation so a recycled row skips findViewById.
	 */
	private static class ViewHolder{
		CircularImage img;
		CircularImage img_bg;
		CustomFontTextView name;
		CustomFontTextView content;
		Button record;
		Button news;
		LinearLayout layout;
		FrameLayout frame_layout;
	}

}
