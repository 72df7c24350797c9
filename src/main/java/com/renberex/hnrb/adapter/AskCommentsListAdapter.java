package com.renberex.hnrb.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.requestbean.BeanSetAskResponseZan;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetAskResponseList;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer list for one question; content_id is that question's id and is sent with every like.
 */
public class AskCommentsListAdapter extends BaseAdapter {
	private List<GetAskResponseList> data = new ArrayList<GetAskResponseList>();
	DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.pic_30)// 设置在开始加载时显示到ImageView的图片
			.showImageForEmptyUri(R.drawable.pic_30)// 设置在URI为空时显示到ImageView的图片
			.showImageOnFail(R.drawable.pic_30)// 设置在加载图片失败时显示到ImageView的图片
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.build();
	Context context;
	CheckedTextView numZan;
	String content_id;
	/**
	 * Answer ids whose like the server confirmed; a row is shown checked only when its answer is in
	 * this list.
	 */
	List<String> mZanList = new ArrayList<String>();

	public AskCommentsListAdapter(Context context, String content_id) {
		super();
		this.context = context;
		this.content_id = content_id;
	}

	@Override
	public int getCount() {
		// Tolerates a null list passed to addData, showing an empty list instead of failing.
		return data != null ? data.size() : 0;
	}

	@Override
	public GetAskResponseList getItem(int position) {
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
			LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
			convertView = mInflater.inflate(R.layout.layout_news_hotcomments_item, null);

			holder.zan = (CheckedTextView) convertView.findViewById(R.id.zan);
			holder.name = (CustomFontTextView) convertView.findViewById(R.id.name);
			holder.time = (CustomFontTextView) convertView.findViewById(R.id.time);

			holder.comments = (CustomFontTextView) convertView.findViewById(R.id.comments);
			holder.imageView = (CircularImage) convertView.findViewById(R.id.imageView);
			// Avatar is square, one eighth of the screen width; e.g. 1080 px gives 135 x 135.
			holder.imageView.getLayoutParams().width = App.getScreenWidth() / 8;
			holder.imageView.getLayoutParams().height = holder.imageView.getLayoutParams().width;

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Recycled rows reuse their holder, so the position must be refreshed on every bind or a
		// like would target a stale answer.
		holder.position = position;
		App.getInstance().loader.displayImage(getItem(position).avatar, holder.imageView, options);
		holder.zan.setText(getItem(position).support + "");
		// Checked and enabled are set on every bind, as a recycled view would carry another row's
		// like.
		holder.zan.setChecked(mZanList.contains(getItem(position).answer_id));
		holder.zan.setEnabled(true);
		// Holds only the most recently bound row's like view.
		numZan = holder.zan;
		holder.zan.setOnClickListener(holder);
		holder.name.setText(getItem(position).username);
		holder.time.setText(getItem(position).created);
		holder.comments.setText(getItem(position).content);

		return convertView;
	}

	private class ViewHolder implements View.OnClickListener {
		private CheckedTextView zan;
		private CustomFontTextView name, time, comments;
		private CircularImage imageView;
		private int position;

		@Override
		public void onClick(View v) {
			// A like is sent only once per unchecked view; disabling it blocks repeated taps while
			// the request is pending.
			if (zan.isChecked() == false) {
				BeanSetAskResponseZan bean = new BeanSetAskResponseZan();
				bean.ask_id = content_id;
				bean.id = getItem(position).answer_id;
				// No error listener is passed, so a failed request leaves the button disabled and
				// unchecked until the row is bound again.
				App.getInstance().requestJsonDataGet(bean, new zanListener(getItem(position)), null);
				zan.setEnabled(false);
			}
		}

	}

	/**
	 * Applies a confirmed like to the answer it was created with: bumps its count, marks it liked
	 * and rebinds the rows, whichever view now shows that answer.
	 */
	class zanListener implements Response.Listener<BaseBean<String>> {
		private GetAskResponseList zan;

		public zanListener(GetAskResponseList zan) {
			super();
			this.zan = zan;
		}

		@Override
		public void onResponse(BaseBean<String> response) {
			if (response != null) {
				if (response.Status == 1) {
					// Counts from the answer's support, treating a blank one as 0; a non-numeric
					// one throws NumberFormatException.
					int num = Integer.parseInt(zan.support != null && !zan.support.trim().isEmpty() ? zan.support.trim() : "0");
					zan.support = (num + 1) + "";
					mZanList.add(zan.answer_id);
					notifyDataSetChanged();
				}
			}
		}

	}

	/**
	 * Replaces the list rather than appending; the caller's list is held as is.
	 */
	public void addData(List<GetAskResponseList> data) {
		this.data = data;
		notifyDataSetChanged();
	}

}
