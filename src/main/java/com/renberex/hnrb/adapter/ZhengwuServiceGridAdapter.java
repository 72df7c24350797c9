/*
 * Lays out government service shortcuts in a grid, four cells to a row, each with a logo and a
 * name. A tap opens ActivityWeb_ with the url when is_link is "1". It opens the phone number
 * search when the name is "电话本" and is_link is "0". Any other tap does nothing. Rows are reused
 * through a tagged ViewHolder.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.zhengwu.ActivitySearchPhoneNumber_;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.responbean.GetPoliticsserviceBean;
import com.renberex.hnrb.view.CustomFontTextView;

public final class ZhengwuServiceGridAdapter extends
		MyBaseAdapter<GetPoliticsserviceBean.Politicsservice> {
	public ZhengwuServiceGridAdapter(Context context) {
		super(context);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_zhengwu_service_grid_item, null);
			viewholder = new ViewHolder();
			viewholder.img = (ImageView) convertView.findViewById(R.id.img);
			viewholder.name = (CustomFontTextView) convertView
					.findViewById(R.id.name);
			viewholder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			viewholder.line = (LinearLayout) convertView
					.findViewById(R.id.line);
			// The icon is 1/10 and the cell 1/4 of the screen width, so four cells fill a row. On
			// a 1080 px screen the icon is 108 px and the cell 270 px.
			viewholder.img
					.getLayoutParams().height = App.getScreenWidth() / 10;
			viewholder.img
					.getLayoutParams().width = App.getScreenWidth() / 10;
			viewholder.layout
					.getLayoutParams().width = App.getScreenWidth() / 4;
			viewholder.layout
					.getLayoutParams().height = App.getScreenWidth() / 4;
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		final GetPoliticsserviceBean.Politicsservice bean = mList.get(position);
		// Padding on the line layout lets its background show as 1 px divider lines on the right
		// and bottom. A cell in the last column, where (position+1)%4 is 0, gets only the bottom
		// line; for example, position 3 gets the bottom line and position 2 gets both. Both outer
		// branches, final row or not, apply this same rule.
		if (position / 4 !=getCount()/4) {
			if ((position + 1) % 4 == 0) {
				viewholder.line.setPadding(0, 0, 0, 1);
			} else {
				viewholder.line.setPadding(0, 0, 1, 1);
			}
		} else {
			if ((position + 1) % 4 == 0) {
				viewholder.line.setPadding(0, 0, 0, 1);
			} else {
				viewholder.line.setPadding(0, 0, 1, 1);
			}
		}
		App.getInstance().loader.displayImage(getPicPath(bean.logo),
				viewholder.img, mOptions);
		viewholder.name.setText(bean.name);
		viewholder.layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// is_link is compared as the string "1", not as a number.
				if (bean.is_link.equals("1")) {
					ActivityWeb_.intent(mContext).extra("url", bean.url)
							.start();
				} else if (bean.name.equals("电话本")
						&& bean.is_link.equals("0")) {
					ActivitySearchPhoneNumber_.intent(mContext).start();
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		ImageView img;
		CustomFontTextView name;
		LinearLayout layout;
		LinearLayout line;
	}
}
