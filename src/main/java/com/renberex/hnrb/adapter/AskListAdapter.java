/*
 * List adapter for recommended questions. Each row shows the asker's avatar, name, time, text, an
 * image grid and how many people answered, plus a reply button. Rows are recycled through a
 * ViewHolder that is also the click listener, so a reply tap reads the position stored on bind and
 * opens the write-comment screen with that question's ask_id. addData replaces the whole list
 * rather than appending to it.
 */
package com.renberex.hnrb.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activityAsk.ActivityAskWriteComment_;
import com.renberex.hnrb.responbean.GetAskRecommendList;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.tools.DisplayUtil;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.NoScrollGridView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class AskListAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * addData replaces this list rather than copying it. getCount treats null as empty, but
	 * getItem and getView index it directly.
	 */
	List<GetAskRecommendList> array = new ArrayList<GetAskRecommendList>();
	DisplayImageOptions options_head = DIOUtil.options(R.drawable.pic_30);
	DisplayImageOptions options_big = DIOUtil.options(R.drawable.xinwen_v_moren);

	public AskListAdapter(Context mContext) {
		super();
		this.mContext = mContext;
	}

	@Override
	public int getCount() {
		return array != null ? array.size() : 0;
	}

	@Override
	public GetAskRecommendList getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ask_list_item, null);
			viewholder = new ViewHolder();
			viewholder.img_head = (CircularImage) convertView.findViewById(R.id.imageView);
			viewholder.name = (CustomFontTextView) convertView.findViewById(R.id.name);
			viewholder.time = (CustomFontTextView) convertView.findViewById(R.id.time);
			viewholder.details = (CustomFontTextView) convertView.findViewById(R.id.content);
			viewholder.img_big = (ImageView) convertView.findViewById(R.id.img_big);
			viewholder.gridview = (NoScrollGridView) convertView.findViewById(R.id.gridview);
			viewholder.comment_num = (CustomFontTextView) convertView.findViewById(R.id.comment_num);
			viewholder.response = (CustomFontTextView) convertView.findViewById(R.id.response);

			LinearLayout.LayoutParams p_head = (LinearLayout.LayoutParams) viewholder.img_head.getLayoutParams();
			// Sizes are set once per inflated view. The avatar is a square 13% of the screen
			// width, e.g. 140 px on a 1080 px screen (1080 * 0.13 = 140.4, truncated).
			int w_head = (int) (App.getScreenWidth() * 0.13);
			p_head.width = w_head;
			p_head.height = w_head;

			LinearLayout.LayoutParams p_big = (LinearLayout.LayoutParams) viewholder.img_big.getLayoutParams();
			// The large image is a square as wide as the screen less 20 dp; it is hidden on every
			// bind below.
			int w_big = App.getScreenWidth() - DisplayUtil.dp2px(convertView.getContext(), 20);
			p_big.width = w_big;
			p_big.height = w_big;
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		GetAskRecommendList bean = array.get(position);
		viewholder.name.setText(bean.username);
		viewholder.time.setText(bean.created);
		viewholder.details.setText(bean.content);
		App.getInstance().loader.displayImage(bean.avatar, viewholder.img_head, options_head);

		// Visibility is reset on each bind because a recycled row keeps whatever state its
		// previous item left.
		viewholder.gridview.setVisibility(View.VISIBLE);
		viewholder.img_big.setVisibility(View.GONE);
		// A fresh grid adapter on each bind keeps a recycled row from appending this item's images
		// to the previous item's images, since addAll appends.
		viewholder.mGridViewAdapter = new AskGridViewAdapter();
		viewholder.gridview.setAdapter(viewholder.mGridViewAdapter);
		viewholder.mGridViewAdapter.addAll(array.get(position).imgs);
		viewholder.comment_num.setText(bean.number + "人已回答");

		// The position is stored before any tap so that onClick resolves the current item, not the
		// one the view first showed.
		viewholder.position = position;
		viewholder.response.setOnClickListener(viewholder);
		return convertView;
	}

	private class ViewHolder implements View.OnClickListener {
		AskGridViewAdapter mGridViewAdapter;
		private CircularImage img_head;
		private CustomFontTextView name, time, details, comment_num, response;
		private NoScrollGridView gridview;
		private ImageView img_big;
		int position;

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.response:
				ActivityAskWriteComment_.intent(mContext).extra("ask_id", getItem(position).ask_id).start();
				break;

			default:
				break;
			}
		}
	}

	public void addData(List<GetAskRecommendList> list) {
		array = list;
		notifyDataSetChanged();
	}

}
