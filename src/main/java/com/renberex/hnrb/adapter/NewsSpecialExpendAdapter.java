/*
 * Feeds an expandable list with special-topic sections. Each group row shows one SpecialSubclass
 * name, and each child row shows one entry of that group's lists with a thumbnail, a title and a
 * view count. addData replaces the whole data set with the lists field of a GetNewsSpecial
 * response and redraws the list; until it is called, the adapter shows no groups. Group and child
 * rows reuse their inflated views through holder objects kept in each view's tag.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.responbean.GetNewsSpecial;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class NewsSpecialExpendAdapter extends BaseExpandableListAdapter {
	/**
	 * Starts empty so getGroupCount returns 0 before addData is called. addData replaces this
	 * reference with the response's own list object, so the adapter and the response share it.
	 */
	ArrayList<GetNewsSpecial.SpecialSubclass> data = new ArrayList<GetNewsSpecial.SpecialSubclass>();
	Context context;
	DisplayImageOptions options;

	public NewsSpecialExpendAdapter(Context context) {
		this.context = context;
		// The pic_65 placeholder options from DIOUtil are built once and reused for every
		// thumbnail this adapter loads.
		options = DIOUtil.options(R.drawable.pic_65);
	}

	@Override
	public int getGroupCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose lists is null counts as having no children, so it can still be shown and
		// expanded with no rows under it.
		return data.get(groupPosition).lists != null ? data.get(groupPosition).lists
				.size() : 0;
	}

	@Override
	public GetNewsSpecial.SpecialSubclass getGroup(int groupPosition) {
		return data.get(groupPosition);
	}

	@Override
	public GetNewsSpecial.SpecialSubclass.SpecialSubclassTwo getChild(
			int groupPosition, int childPosition) {
		return getGroup(groupPosition).lists.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		// Ids are plain positions, which is why hasStableIds reports false: an id only names a row
		// until the data changes.
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		ViewGroupHolder gHolder;
		// A recycled view already carries its holder in its tag, so the findViewById lookups run
		// once per inflated row and never on reuse.
		if (convertView == null) {
			gHolder = new ViewGroupHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_news_special_group_item, null);
			gHolder.title = (CustomFontTextView) convertView
					.findViewById(R.id.title);
			convertView.setTag(gHolder);
		} else {
			gHolder = (ViewGroupHolder) convertView.getTag();
		}
		gHolder.title.setText(getGroup(groupPosition).name);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		ViewChildHolder cHolder;
		if (convertView == null) {
			cHolder = new ViewChildHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_news_special_child_view, null);
			cHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			cHolder.title = (CustomFontTextView) convertView
					.findViewById(R.id.title);
			cHolder.CustomFontTextViewLook = (CustomFontTextView) convertView
					.findViewById(R.id.look);
			cHolder.CustomFontTextViewComment = (CustomFontTextView) convertView
					.findViewById(R.id.comment);
			convertView.setTag(cHolder);
		} else {
			cHolder = (ViewChildHolder) convertView.getTag();
		}
		GetNewsSpecial.SpecialSubclass.SpecialSubclassTwo bean = getChild(groupPosition, childPosition);
		// The image is set again on every bind because the row may be recycled and still hold the
		// previous item's thumbnail.
		App.getInstance().loader.displayImage(bean.thumb, cHolder.imageView,
				options);
		cHolder.title.setText(bean.title);
		cHolder.CustomFontTextViewLook.setText(String.valueOf(bean.views));
		cHolder.CustomFontTextViewComment.setText(String.valueOf(bean.comment));
		// The comment count is written and then hidden on every bind, so child rows show only the
		// view count.
		cHolder.CustomFontTextViewComment.setVisibility(View.GONE);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	private class ViewGroupHolder {
		CustomFontTextView title;
	}

	private class ViewChildHolder {
		ImageView imageView;
		CustomFontTextView title;
		CustomFontTextView CustomFontTextViewLook;
		CustomFontTextView CustomFontTextViewComment;
	}

	public void addData(GetNewsSpecial data) {
		// Replaces rather than appends: the previous groups are dropped and the adapter now reads
		// the response's lists directly.
		this.data = data.lists;
		notifyDataSetChanged();
	}

}
