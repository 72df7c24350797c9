/*
 * Binds GetPoliticsNewsBean items to rows with a banner image, the category name, a cleaned-up
 * title, and view and comment counts. When is_link is 1, tapping the row opens ActivityWeb_ with
 * link_url. Otherwise it opens ActivityNewsDetailsOrganizaty_ with content_id and cat_id. Tapping
 * the category name opens the organization welcome screen for that cat_id.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivityNewsDetailsOrganizaty_;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.activity.zhengwu.ActivityZhengwuOrganizatyWelcome_;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.responbean.GetPoliticsNewsBean;
import com.renberex.hnrb.view.CustomFontTextView;

public class ZhengwuHallAdapter extends MyBaseAdapter<GetPoliticsNewsBean> {

	public ZhengwuHallAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.layout_zhengwu_hall_item,
					null);
			viewholder = new ViewHolder();
			viewholder.img = (ImageView) convertView.findViewById(R.id.img);
			viewholder.address = (CustomFontTextView) convertView
					.findViewById(R.id.address);
			viewholder.title = (CustomFontTextView) convertView
					.findViewById(R.id.title);
			viewholder.CustomFontTextViewLook = (CustomFontTextView) convertView
					.findViewById(R.id.look);
			viewholder.CustomFontTextViewComment = (CustomFontTextView) convertView
					.findViewById(R.id.comment);
			viewholder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			// Sets the banner height to 3/16 of the screen width, dividing first. On a 1080 px
			// screen, 1080/16 truncates to 67, and 67*3 gives 201 px.
			viewholder.img.getLayoutParams().height = App.getScreenWidth() / 16 * 3;
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		GetPoliticsNewsBean bean = mList.get(position);
		App.getInstance().loader.displayImage(getPicPath(bean.thumb),
				viewholder.img, mOptions);
		viewholder.address.setText(bean.catname);
		// Parses the title as HTML into plain text, then strips every space and every CR, LF and
		// tab so the title is one unbroken run. For example, "<b>A</b> B" becomes "AB".
		viewholder.title.setText(Html.fromHtml(bean.title).toString()
				.replaceAll(" ", "").replaceAll("\r|\n|\t", ""));
		viewholder.CustomFontTextViewLook.setText(bean.views + "");
		viewholder.CustomFontTextViewComment.setText(bean.comment + "");
		viewholder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The item is read from mList by the captured position when the click happens, not
				// when the row is bound.
				if (mList.get(position).is_link == 1) {
					ActivityWeb_.intent(mContext)
							.extra("url", mList.get(position).link_url).start();
				} else {
					ActivityNewsDetailsOrganizaty_.intent(mContext)
							.extra("content_id", mList.get(position).content_id)
							.extra("cat_id", mList.get(position).cat_id).start();
				}
			}
		});
		// The category label has its own listener, so a tap on it opens the welcome screen instead
		// of the article.
		viewholder.address.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ActivityZhengwuOrganizatyWelcome_
						.intent(mContext)
						.extra("cat_id", mList.get(position).cat_id).start();
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView img;
		CustomFontTextView address;
		CustomFontTextView title;
		CustomFontTextView CustomFontTextViewLook;
		CustomFontTextView CustomFontTextViewComment;
		LinearLayout layout;
	}

}
