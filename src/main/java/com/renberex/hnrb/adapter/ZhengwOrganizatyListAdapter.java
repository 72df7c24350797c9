/*
 * Renders category article rows with an optional thumbnail, a title, a view count and a comment
 * count. Rows are reused through a tagged ViewHolder. Tapping a row opens ActivityNewsDetails_
 * with that item's content_id.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.responbean.GetCategoryContentBean;
import com.renberex.hnrb.view.CustomFontTextView;

public class ZhengwOrganizatyListAdapter extends MyBaseAdapter<GetCategoryContentBean.CategoryData> {

	public ZhengwOrganizatyListAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_zhengwu_organizaty_list_item, null);
			viewholder = new ViewHolder();
			viewholder.img = (ImageView) convertView.findViewById(R.id.img);
			viewholder.title = (CustomFontTextView) convertView
					.findViewById(R.id.title);
			viewholder.num_scan = (CustomFontTextView) convertView
					.findViewById(R.id.num_scan);
			viewholder.num_comment = (CustomFontTextView) convertView
					.findViewById(R.id.num_comment);
			viewholder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			// Sizes the thumbnail once at inflation to a quarter of the screen width, with a 4:3
			// aspect. On a 1080 px screen it is 270 px wide, and 270*0.75 = 202.5 is cast to 202
			// px high.
			viewholder.img
					.getLayoutParams().width = App.getScreenWidth() / 4;
			viewholder.img.getLayoutParams().height = (int) (viewholder.img
					.getLayoutParams().width * 0.75);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		GetCategoryContentBean.CategoryData bean = mList.get(position);
		// A null or empty thumb hides the image with GONE so the text can take its space.
		// Visibility is set in both branches because a recycled row would otherwise keep its
		// previous state.
		if (bean.thumb != null && bean.thumb.length() > 0) {
			viewholder.img.setVisibility(View.VISIBLE);
			App.getInstance().loader.displayImage(getPicPath(bean.thumb),
					viewholder.img, mOptions);
		} else {
			viewholder.img.setVisibility(View.GONE);
		}
		viewholder.title.setText(bean.title);
		// Appending "" turns the count into a string. If the count were passed to setText as an
		// int, it would be read as a resource id.
		viewholder.num_scan.setText(bean.views + "");
		viewholder.num_comment.setText(bean.comment + "");
		viewholder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The item is read from mList at click time using the captured position, so the
				// click follows whatever list is in place when the row is tapped.
				ActivityNewsDetails_	.intent(mContext).extra("content_id", mList.get(position).content_id).start();
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView img;
		CustomFontTextView title;
		CustomFontTextView num_scan;
		CustomFontTextView num_comment;
		LinearLayout layout;
	}

}
