/*
 * Lists the user's own comments. Each row shows the article title and its source after grey
 * labels, a fixed line saying the user posted a comment, and the comment text. Tapping the title
 * opens ActivityNewsDetails_ for that comment's content_id. The row's holder is also the title's
 * click listener and stores the position of its latest bind, so a recycled row opens the article
 * it currently shows.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.responbean.GetMineComments;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class UserCommetnsListAdapter extends BaseAdapter {
	private List<GetMineComments> data = new ArrayList<GetMineComments>();
	Context context;

	public UserCommetnsListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public GetMineComments getItem(int position) {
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
					R.layout.layout_user_comments_item, null);
			holder.title = (CustomFontTextView) convertView
					.findViewById(R.id.title);
			holder.from = (CustomFontTextView) convertView
					.findViewById(R.id.from);
			holder.aboutMessage = (CustomFontTextView) convertView
					.findViewById(R.id.aboutMessage);
			holder.message = (CustomFontTextView) convertView
					.findViewById(R.id.message);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Html.fromHtml colours only the label #aaaaaa; the title that follows it keeps the view's
		// own text colour.
		holder.title.setText(Html.fromHtml("<font color='#aaaaaa'>原文："
				+ "</font>" + getItem(position).title));
		holder.from.setText(Html.fromHtml("<font color='#aaaaaa'>来源："
				+ "</font>" + getItem(position).copyfrom));
		holder.aboutMessage.setText("您发表了一篇评论");
		holder.message.setText(getItem(position).content);
		// Updating the stored position on every bind keeps the shared listener in step with the
		// item the row now shows.
		holder.position = position;
		holder.title.setOnClickListener(holder);
		return convertView;
	}

	private class ViewHolder implements View.OnClickListener {
		private CustomFontTextView title, from, aboutMessage, message;
		private int position;

		@Override
		public void onClick(View v) {
			// Reads data at click time, so it uses whichever list addData last set.
			ActivityNewsDetails_.intent(context)
					.extra("content_id", data.get(position).content_id).start();
		}
	}

	public void addData(List<GetMineComments> data) {
		this.data = data;
		notifyDataSetChanged();
	}
}
