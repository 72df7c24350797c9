/*
 * Shows the authors a user follows. Each row has a square round avatar, the author's name and
 * role, a line with post and follower counts, and a follow button. The follow button opens an
 * AuthorDialog built with the row position, the adapter's current list and the adapter itself.
 * addData swaps in a new list, and avatar paths become empty when App.noPic is true.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.responbean.GetAuthorCenter;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.dialog.AuthorDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class UserOrderAuthorListAdapter extends BaseAdapter {
	private ArrayList<GetAuthorCenter> data = new ArrayList<GetAuthorCenter>();
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_30)
			.showImageForEmptyUri(R.drawable.pic_30)
			.showImageOnFail(R.drawable.pic_30).cacheInMemory(true)
			.cacheOnDisk(true).considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565).build();
	Context context;

	public UserOrderAuthorListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {

		return data != null ? data.size() : 0;
	}

	@Override
	public GetAuthorCenter getItem(int position) {

		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_author_list_item, null);
			holder.userName = (CustomFontTextView) convertView
					.findViewById(R.id.userName);
			holder.rolename = (CustomFontTextView) convertView
					.findViewById(R.id.rolename);
			holder.publishedAndOrdered = (CustomFontTextView) convertView
					.findViewById(R.id.publishedAndOrdered);
			holder.guanzhu = (CustomFontTextView) convertView
					.findViewById(R.id.guanzhu);
			holder.iv = (CircularImage) convertView
					.findViewById(R.id.headPhoto);
			// The avatar is a fifth of the screen width and made square; a 720px-wide screen gives
			// 144x144.
			holder.iv.getLayoutParams().width = App.getScreenWidth() / 5;
			holder.iv.getLayoutParams().height = holder.iv.getLayoutParams().width;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		App.getInstance().loader.displayImage(
				getPicPathForPicSwitch(getItem(position).thumb), holder.iv,
				options);
		holder.userName.setText(getItem(position).name);
		holder.rolename.setText(getItem(position).rolename);
		// Joins the two counts into text such as 12发帖|30关注 from published = 12 and ordered = 30.
		holder.publishedAndOrdered.setText(getItem(position).published
				+ "发帖|" + getItem(position).ordered + "关注");
		// The listener is created on every bind and captures the final position parameter, so each
		// listener holds the position of the bind that created it.
		holder.guanzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog gets the adapter's list object itself together with this adapter, so
				// it sees the same data the rows are drawn from.
				AuthorDialog dialog = new AuthorDialog(context, position,data,UserOrderAuthorListAdapter.this);
				dialog.show();
			}
		});
		return convertView;
	}

	public void addData(ArrayList<GetAuthorCenter> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	private class ViewHolder {
		private CircularImage iv;
		private CustomFontTextView userName, rolename, publishedAndOrdered,
				guanzhu;
	}

	/**
	 * When pictures are switched off, this returns an empty path, so the loader shows its pic_30
	 * empty-uri image instead of the author's thumbnail.
	 */
	private String getPicPathForPicSwitch(String path) {
		return App.noPic() ? "" : path;
	}
}
