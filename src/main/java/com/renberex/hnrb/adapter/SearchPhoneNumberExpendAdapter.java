/*
 * Builds an expandable directory of service phone numbers from the first GetServicePhones object
 * in the list given to addData. That object's message entries become the groups, and each entry's
 * children become rows with a thumbnail, name, number and dial button. Group headers are text
 * views made in code, while child rows are inflated from a layout and cached through holders.
 * Tapping the dial button opens the dialer with the number filled in but does not place the call.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.responbean.GetServicePhones;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class SearchPhoneNumberExpendAdapter extends BaseExpandableListAdapter {
	ArrayList<GetServicePhones> data = new ArrayList<GetServicePhones>();
	Context context;
	DisplayImageOptions options;

	public SearchPhoneNumberExpendAdapter(Context context) {
		this.context = context;
		options = DIOUtil.options(R.drawable.pic_65);
	}

	@Override
	public int getGroupCount() {
		// Only element 0 of data is read, and later elements are ignored. An empty list, or a
		// first element whose message is null, gives zero groups, so nothing is shown.
		return data.size() != 0 && data.get(0).message != null ? data.get(0).message
				.size() : 0;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose children is null counts as empty. This reads data.get(0) without the
		// checks in getGroupCount, so it relies on the list asking only for groups that
		// getGroupCount reported.
		return data.get(0).message.get(groupPosition).children != null ? data
				.get(0).message.get(groupPosition).children.size() : 0;
	}

	@Override
	public GetServicePhones.ServiceMessage getGroup(int groupPosition) {
		return data.get(0).message.get(groupPosition);
	}

	@Override
	public GetServicePhones.ServiceMessage.ServicePhone getChild(int groupPosition, int childPosition) {
		return getGroup(groupPosition).children.get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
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
		if (convertView == null) {
			gHolder = new ViewGroupHolder();
			// The group header is the text view itself, not an inflated layout. It fills the
			// list's width, and the padding indents the text 30px on the left with none on the
			// right.
			CustomFontTextView cft = new CustomFontTextView(context);
			cft.setTextSize(16);
			cft.setTextColor(context.getResources().getColor(R.color.text_gray));
			cft.setPadding(30, 30, 0, 30);
			cft.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			cft.setBackgroundColor(context.getResources().getColor(
					R.color.background));
			convertView = cft;
			gHolder.title = (CustomFontTextView) convertView;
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
					R.layout.layout_search_phonenumber_child_view, null);
			cHolder.imageView = (ImageView) convertView
					.findViewById(R.id.imageView);
			cHolder.title = (CustomFontTextView) convertView
					.findViewById(R.id.title);
			cHolder.phoneNumber = (CustomFontTextView) convertView
					.findViewById(R.id.phoneNumber);
			cHolder.imageViewPhone = (ImageView) convertView
					.findViewById(R.id.imageViewPhone);
			convertView.setTag(cHolder);
		} else {
			cHolder = (ViewChildHolder) convertView.getTag();
		}
		final GetServicePhones.ServiceMessage.ServicePhone bean = getChild(groupPosition, childPosition);
		App.getInstance().loader.displayImage(bean.thumb, cHolder.imageView,
				options);
		cHolder.title.setText(bean.name);
		cHolder.phoneNumber.setText(bean.phone);
		// A new listener is set on every bind through the final bean, so a recycled row dials the
		// number of the item it now shows. For example, 010-1234567 becomes the tel:0101234567
		// URI. ACTION_DIAL only opens the dialer with that number and does not place the call.
		cHolder.imageViewPhone.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 电话号码删除横杠
				context.startActivity(new Intent(
						Intent.ACTION_DIAL,
						Uri.parse("tel:"
								+ bean.phone.replace("-",
										""))));
			}
		});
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
		ImageView imageView, imageViewPhone;
		CustomFontTextView title;
		CustomFontTextView phoneNumber;
	}

	public void addData(ArrayList<GetServicePhones> data) {
		// Replaces the whole list; groups are then taken from the first element of the new list.
		this.data = data;
		notifyDataSetChanged();
	}
}
