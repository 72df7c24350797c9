/*
 * Lists authors found by a search, each row showing a round avatar and the author's real name. The
 * type given to the constructor decides how many rows appear: 0 shows every author, and any other
 * value caps the count at two. addData swaps in the whole author list. Avatar paths are replaced
 * with an empty path when App.noPic reports that pictures are switched off.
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
import com.renberex.hnrb.responbean.GetSearchDataBean;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

/**
 * 搜索相关作者
 */
public class SearchAuthorAdapter extends BaseAdapter {
	private ArrayList<GetSearchDataBean.GetAuthorMessage>data=new ArrayList<GetSearchDataBean.GetAuthorMessage>();
	Context context;
	/**
	 * Loading, empty-uri and failure states all fall back to pic_30. RGB_565 uses 2 bytes per
	 * pixel instead of ARGB_8888's 4.
	 */
	DisplayImageOptions options = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.pic_30)
	.showImageForEmptyUri(R.drawable.pic_30)
	.showImageOnFail(R.drawable.pic_30).cacheInMemory(true)
	.cacheOnDisk(true).considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	int type;
	
	/**
	 * @param type: type=0时显示全部作者，其他值时最多显示两个
	 */
	public SearchAuthorAdapter(Context context,int type) {
		this.context=context;
		this.type = type;
	}
	@Override
	public int getCount() {
		// For example, with type 1, five results give 2 rows, one result gives 1 row, and a null
		// list gives 0 rows. With type 0, all five results are shown.
		if(type==0){
			return data!=null ? data.size() :0;
		}else{
				//作者的个数
			return data!=null ? (data.size()>2 ? 2 : data.size()) : 0; 
		}
	}

	@Override
	public GetSearchDataBean.GetAuthorMessage getItem(int position) {
		return data!=null ? data.get(position) :null;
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
					R.layout.layout_search_about_author_item, null);
			holder.userName = (CustomFontTextView) convertView
					.findViewById(R.id.title);
			holder.iv = (CircularImage) convertView
					.findViewById(R.id.head);
			// The avatar is sized to a seventh of the screen width and made square, once, when the
			// row is inflated; recycled rows keep that size.
			holder.iv.getLayoutParams().width=App.getScreenWidth()/7;
			holder.iv.getLayoutParams().height = holder.iv.getLayoutParams().width;
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 加载作者图片
		App.getInstance().loader.displayImage(getPicPathForPicSwitch(getItem(position).avatar),
				holder.iv, options);
		holder.userName.setText(getItem(position).realname);
		return convertView;
	}

	private class ViewHolder {
		private CircularImage iv;
		private CustomFontTextView userName;
	}
	
	public void addData(ArrayList<GetSearchDataBean.GetAuthorMessage> data){
		this.data=data;
		notifyDataSetChanged();
	}
	
	/**
	 * When pictures are switched off, this returns an empty path, so the loader shows its
	 * empty-uri image, pic_30, instead of fetching the avatar.
	 */
	private String getPicPathForPicSwitch(String path) {
		return App.noPic() ? "" : path;
	}
}
