/*
 * Grid adapter that shows image URLs as thumbnails sized to fill three columns. addAll appends
 * URLs and refreshes the grid, and getView loads each URL through the app instance's image loader
 * with a placeholder drawable. ImageCrop is a separate static helper that cuts a centered square
 * from a bitmap.
 */
package com.renberex.hnrb.adapter;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.tools.DisplayUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

public class AskGridViewAdapter extends BaseAdapter {

	ArrayList<String> array = new ArrayList<String>();
	List<String> mList = new ArrayList<String>();
	DisplayImageOptions options = DIOUtil.options(R.drawable.pic_65);

	@Override
	public int getCount() {
		int num = 0;
		if (mList == null)
			num = 0;
		else {
			// The count is capped at 9, so any URLs beyond the ninth stay in mList but get no
			// cell.
			if (mList.size() > 9) {
				num = 9;
			} else {
				num = mList.size();
			}
		}
		return num;
	}

	@Override
	public String getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void addAll(List<String> list) {
		if (mList == null)
			mList = list;
		else
			mList.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_ask_gridview_item, null);
			viewholder = new ViewHolder();
			viewholder.img = (ImageView) convertView.findViewById(R.id.img);
			LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) viewholder.img.getLayoutParams();
			// Three cells share the screen width less 40 dp, each three quarters as tall as it is
			// wide; e.g. 1080 px at density 3 gives (1080 - 120) / 3 = 320 wide and 240 high.
			int width = (App.getScreenWidth() - DisplayUtil.dp2px(convertView.getContext(), 40)) / 3;
			int height = (int) (width * 0.75);
			p.width = width;
			p.height = height;

			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}

		String bean = mList.get(position);
		viewholder.position = position;
		viewholder.img.setTag(bean);
		viewholder.img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		if (viewholder.img.getTag() != null && viewholder.img.getTag().equals(bean)) {
			App.getInstance().loader.displayImage(bean, viewholder.img, options);
		}

		return convertView;
	}

	private static class ViewHolder {
		int position;
		private ImageView img;
	}

	/**
	 * 从原图中间截取正方形缩略图
	 * 
	 * @param bitmap
	 *            原图
	 * @return 缩略图
	 */
	public static Bitmap ImageCrop(Bitmap bitmap) {
		int w = bitmap.getWidth(); // 得到图片的宽，高
		int h = bitmap.getHeight();
		// The square side is the shorter edge, and the offset centers it on the longer one: a 400
		// by 300 bitmap gives side 300, x 50, y 0.
		int wh = w > h ? h : w;// 裁切后所取的正方形区域边长

		int retX = w > h ? (w - h) / 2 : 0;// 基于原图，取正方形左上角x坐标
		int retY = w > h ? 0 : (h - w) / 2;

		return Bitmap.createBitmap(bitmap, retX, retY, wh, wh, null, false);
	}
}
