/*
 * List adapter for the user's own answers. Each row shows the question as a title with a gray
 * prefix, the answer text, its created time and a fixed line saying the user answered a question.
 * Tapping the title opens the question detail screen for that row's ask_id, using the position the
 * holder stored on its last bind.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renberex.hnrb.R;
import com.renberex.hnrb.activityAsk.ActivityAskInfo_;
import com.renberex.hnrb.responbean.GetUserAskResponseList;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

public class AskUserCommetnsListAdapter extends BaseAdapter {
	private List<GetUserAskResponseList> data = new ArrayList<GetUserAskResponseList>();
	Context context;

	public AskUserCommetnsListAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public GetUserAskResponseList getItem(int position) {
		return data != null ? data.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.layout_user_comments_item, null);
			holder.title = (CustomFontTextView) convertView.findViewById(R.id.title);
			holder.from = (CustomFontTextView) convertView.findViewById(R.id.from);
			// These visibilities are set only when a view is inflated, since every row here hides
			// the source line and shows the time.
			holder.from.setVisibility(View.GONE);
			holder.aboutMessage = (CustomFontTextView) convertView.findViewById(R.id.aboutMessage);
			holder.message = (CustomFontTextView) convertView.findViewById(R.id.message);
			holder.time = (CustomFontTextView) convertView.findViewById(R.id.time);
			holder.time.setVisibility(View.VISIBLE);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The label is wrapped in a font tag and parsed as HTML so that only the prefix is gray.
		// ask_content is parsed too, so any markup in it is rendered.
		holder.title.setText(Html.fromHtml("<font color='#aaaaaa'>" + "问题：" + "</font>" + getItem(position).ask_content));
		holder.time.setText(getItem(position).created);
		holder.aboutMessage.setText("您回答了一个问题");
		holder.message.setText(getItem(position).answer);

		holder.position = position;
		holder.title.setOnClickListener(holder);
		return convertView;
	}

	public void addData(List<GetUserAskResponseList> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	private class ViewHolder implements View.OnClickListener {
		private CustomFontTextView title, from, aboutMessage, message, time;
		private int position;

		@Override
		public void onClick(View v) {
			// data is read at tap time, so if addData replaced the list after the bind, the stored
			// position indexes the new list.
			ActivityAskInfo_.intent(context).extra("ask_id", data.get(position).ask_id).start();
		}

	}

}
