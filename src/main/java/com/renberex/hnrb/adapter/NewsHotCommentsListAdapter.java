/*
 * Lists a news item's hot comments with avatar, name, time, text and like count. A row's
 * ViewHolder doubles as its like button's listener and holds the position set on each bind.
 * Tapping an unchecked button sends a like request with content_id and the comment id. At once the
 * count rises by one in view and bean, the button is checked and the id goes into mZanList. The
 * reply listener acts on no status, so these changes stay whatever the server answers.
 */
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
import com.renberex.hnrb.requestbean.BeanSetNewsCommentZan;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsHotCommentListBean;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class NewsHotCommentsListAdapter extends BaseAdapter {

	private List<GetNewsHotCommentListBean> data = new ArrayList();
	/**
	 * Comment ids liked here; a row is shown checked only when its comment is in this list.
	 */
	List<String> mZanList = new ArrayList<String>();

	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.pic_30) // 设置图片在下载期间显示的图片
	.showImageForEmptyUri(R.drawable.pic_30)// 设置图片Uri为空或是错误的时候显示的图片
	.showImageOnFail(R.drawable.pic_30) // 设置图片加载/解码过程中错误时候显示的图片
	.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
	.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
	.considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
	.build();// 构建完成
	Context context;
	/**
	 * Id of the news item, sent with every like.
	 */
	String content_id;
	public NewsHotCommentsListAdapter(Context context,String content_id) {
		super();
		this.context = context;
		this.content_id=content_id;
	}

	/**
	 * A null list gives 0 rows.
	 */
	public int getCount() {
		return data != null ? data.size() : 0;
	}

	@Override
	public GetNewsHotCommentListBean getItem(int position) {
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_news_hotcomments_item, null);
			holder.zan = (CheckedTextView) convertView.findViewById(R.id.zan);
			holder.name = (CustomFontTextView) convertView.findViewById(R.id.name);
			holder.time = (CustomFontTextView) convertView.findViewById(R.id.time);
			holder.comments = (CustomFontTextView) convertView.findViewById(R.id.comments);
			holder.imageView = (CircularImage) convertView.findViewById(R.id.imageView);
			// Avatar is a square an eighth of the screen width, for example 1080 / 8 = 135 pixels.
			holder.imageView.getLayoutParams().width=(App.getScreenWidth()/8);
			holder.imageView.getLayoutParams().height=holder.imageView.getLayoutParams().width;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Stored because the holder, as listener, follows the view to whichever row it is recycled
		// for.
		holder.position=position;
		
		App.getInstance().loader.displayImage(getItem(position).avatar, holder.imageView,
				options);
		holder.zan.setText(getItem(position).support);
		// Checked state is set on every bind, as a recycled view would carry another row's like.
		holder.zan.setChecked(mZanList.contains(getItem(position).comment_id));
		holder.zan.setOnClickListener(holder);
		holder.name.setText(getItem(position).username);
		holder.time.setText(getItem(position).creat_at);
		holder.comments.setText(getItem(position).content);

		return convertView;
	}

	/**
	 * Keeps the caller's list reference, not a copy, and redraws.
	 */
	public void addData(List<GetNewsHotCommentListBean> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	private class ViewHolder implements View.OnClickListener
	{
		private CheckedTextView zan;
		private CircularImage imageView;
 		private CustomFontTextView name, time, comments;
		/**
		 * Row index of the current bind, read by onClick.
		 */
		private int position;
		@Override
		public void onClick(View v) {
			// Only an unchecked view sends a like; getView sets that state from mZanList.
			if (!zan.isChecked()){
				BeanSetNewsCommentZan bean=new BeanSetNewsCommentZan();
				System.err.println(getItem(position).comment_id);
				bean.content_id=content_id;
				bean.id=getItem(position).comment_id;
				App.getInstance().requestJsonDataGet(bean, new zanListener(), null);
	            // Blank or empty count text counts as "0"; non-numeric text makes parseInt throw.
	            String str=(zan.getText().toString()!=null&&!zan.getText().toString().trim().isEmpty())?zan.getText().toString().trim():"0";
	            // New count goes into the bean as well as the view, so "7" becomes "8" and
	            // survives a rebind.
	            zan.setText(getItem(position).support=String.valueOf(Integer.parseInt(str)+1));
	            zan.setChecked(true);
	            // Keeps the row checked when it is bound again.
	            mZanList.add(getItem(position).comment_id);
			
			}
		}
		
		
	}
	
	/**
	 * Receives the like reply; no branch changes any state.
	 */
	class zanListener implements Response.Listener<BaseBean<String>>{
        @Override
        public void onResponse(BaseBean<String> response) {
           if (response!=null)
            {
                switch (response.Status){
                    case 1:
                        break;
                }
            }
        }
    }
}
