/*
 * Feeds a list of user questions into rows that show the question text, creation time and a count,
 * reusing row views through a ViewHolder kept in each view's tag. For items flagged as new,
 * getView cuts the text to fit a width budget and appends an inline icon through Html.fromHtml.
 * The icon is written as an img tag whose source is the drawable's resource id, and the getter
 * field turns that id back into a Drawable. addData swaps in a whole new list and asks the list to
 * redraw.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renberex.hnrb.R;
import com.renberex.hnrb.fragment.FragmentNews;
import com.renberex.hnrb.responbean.GetUserAskList;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row views are built from layout_list_item_user_ask, and each row's item is looked up by position
 * in data.
 */
public class AskUserListAdapter extends BaseAdapter {

	/**
	 * Replaced, not appended to, by addData; a null list makes getCount return 0.
	 */
	private List<GetUserAskList> data = new ArrayList<GetUserAskList>();
	private class ViewHolder {
		private CustomFontTextView title;
		private CustomFontTextView time;
		private CustomFontTextView comments;
	}

	public AskUserListAdapter(Context context) {
		super();
		this.context = context;
		// Width of the "new" icon as FragmentNews.getPicWidth reports it, kept so the truncation
		// budget in getView leaves room for the icon.
		picWidth = FragmentNews.getPicWidth(context, R.drawable.icon_wenba_new);
	}

	Context context;
	int picWidth = 0;

	@Override
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public GetUserAskList getItem(int position) {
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
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_list_item_user_ask, null);
			holder.title = (CustomFontTextView) convertView
					.findViewById(R.id.title);
			holder.time = (CustomFontTextView) convertView
					.findViewById(R.id.time);
			holder.comments = (CustomFontTextView) convertView
					.findViewById(R.id.comments);
			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		// Only rows with is_new equal to 1 get the trimmed text plus icon; any other value shows
		// the full content as plain text.
		if (getItem(position).is_new == 1) {// 如果是最新

			String char4 = "";
			// Widths are measured with the comments view's paint, not the title's.
			int c4 = getCharWidth(holder.comments, ".");// 一个点的宽度
			int charcount = 0;
			for (int i = 0; i < getItem(position).content.length(); i++) {
				char c = getItem(position).content.charAt(i);
				// Each character's measured width is scaled by 13/9 in integer math, e.g. a 27 px
				// glyph counts as 13*27/9 = 39.
				int sigelWidth = 13 * getCharWidth(holder.comments,
						String.valueOf(c)) / 9;// 一个汉字的宽度
				charcount += sigelWidth;
				// Stops at the first character that overflows twice the parent width minus 40,
				// after reserving four dot widths and the icon. Example: parent 500, dot 5, icon
				// 40 gives a 900 limit; at 39 per char, 23 chars reach 897 and the 24th (i = 23)
				// reaches 936, so content.substring(0, 23) plus "..." is kept.
				if (charcount + 4 * c4 + picWidth >= parent.getWidth() * 2 - 40) {

					char4 = getItem(position).content.substring(0, i) + "...";
					break;
				}
			}

			// Reached when no character overflowed the budget, so the whole content is used.
			if (char4 == "") {
				char4 = getItem(position).content;
			}

			// The drawable's resource id goes in as the img source string, and getter parses it
			// back with Integer.parseInt.
			String text = char4 + " " + "<img src=\""
					+ R.drawable.icon_wenba_new + "\" />";
			holder.title.setText(Html.fromHtml(text, getter, null));

		} else {
			holder.title.setText(getItem(position).content);
		}

		holder.time.setText(getItem(position).created);
		holder.comments.setText(String.valueOf(getItem(position).number));
		return convertView;
	}

	/**
	 * Replaces the list reference rather than adding to it.
	 */
	public void addData(List<GetUserAskList> data) {
		this.data = data;
		this.notifyDataSetChanged();
	}

	public int getCharWidth(CustomFontTextView textview, String c) {

		return (int) textview.getPaint().measureText(c);
	}

	/**
	 * Gives the icon bounds equal to its intrinsic size so Html.fromHtml can lay it out inline.
	 */
	final Html.ImageGetter getter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			int id = Integer.parseInt(source);
			Drawable d = context.getResources().getDrawable(id);
			d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			return d;
		}
	};
}
