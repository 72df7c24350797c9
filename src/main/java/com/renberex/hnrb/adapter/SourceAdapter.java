/*
 * Backs a grid of local pictures chosen for upload. Each picture is shown as a downscaled
 * thumbnail with a delete button, and the grid ends with an upload-button cell. The adapter keeps
 * its own path list, arr, whose last element is the placeholder for that button, and addData
 * inserts new paths just before it. On delete, the caller's picList loses the same index as arr,
 * so the two lists must hold the same pictures in the same order.
 */
package com.renberex.hnrb.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SourceAdapter extends BaseAdapter {
	private List<String> arr = new ArrayList<String>();
	private List<String> picList;
	DisplayImageOptions options_big = new DisplayImageOptions.Builder()
	.showImageOnLoading(R.drawable.pic_30)
	.showImageForEmptyUri(R.drawable.pic_30)
	.showImageOnFail(R.drawable.pic_30).cacheInMemory(true)
	.cacheOnDisk(true).considerExifParams(true)
	.bitmapConfig(Bitmap.Config.RGB_565).build();
	BitmapFactory.Options opts;
	public SourceAdapter(List<String> picList) {
		this.picList = picList;
		// 末尾占位项，显示上传按钮
		arr.add("ahsduisadf");
		// These decode options are shared by every thumbnail. inSampleSize 4 divides width and
		// height by four, so a 4000x3000 photo decodes to 1000x750 (one sixteenth of the pixels)
		// at 2 bytes per pixel. The same 100 KB temp buffer is passed to each decode.
		opts = new BitmapFactory.Options();
		opts.inPreferredConfig = Bitmap.Config.RGB_565;
		opts.inTempStorage = new byte[100 * 1024];
		opts.inSampleSize = 4;
	}
	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public String getItem(int position) {
		return arr.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Viewholder holder;
		if(convertView==null){
			holder = new Viewholder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.layout_source_add_item, null);
			holder.delete = (CustomFontTextView) convertView
					.findViewById(R.id.delete);

			holder.img = (ImageView) convertView.findViewById(R.id.img);
			// Cells are square, a fifth of the screen width plus 5px: on a 1080px-wide screen that
			// is 216 + 5 = 221px.
			int imgWidth = App.getScreenWidth() / 5 +5;
			int imgHeight = imgWidth;
			holder.img.getLayoutParams().width = imgWidth;
			holder.img.getLayoutParams().height = imgHeight;

			convertView.setTag(holder);
		}else{
			holder = (Viewholder) convertView.getTag();
		}
		String url = arr.get(position);

		holder.img.setTag(url);

		holder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The position captured by this listener is the one from the last bind; removing
				// the item calls notifyDataSetChanged so every row is bound again with its new
				// index. The screen's picList, in step with arr, loses the same picture.
				arr.remove(position);
				picList.remove(position);
				notifyDataSetChanged();
			}
		});

		// The last position is the placeholder, so it shows the upload icon and hides the delete
		// button. Every other cell decodes its file from disk on the UI thread each time it is
		// bound.
		if (position == arr.size() - 1) {
			holder.delete.setVisibility(View.GONE);
			holder.img.setImageResource(R.drawable.btn_upload);
		} else {
			holder.delete.setVisibility(View.VISIBLE);
			Bitmap bitmap = null;
			FileInputStream in = null;
			try {
				in = new FileInputStream(url);
				// If the file cannot be opened, bitmap stays null and the cell is cleared instead
				// of keeping a recycled row's image.
				bitmap = BitmapFactory.decodeStream(in, null, opts);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}
			holder.img.setImageBitmap(bitmap);
		}
		return convertView;
	}
	
	private class Viewholder{
		ImageView img;
		CustomFontTextView delete;
	}
	
	public void addData(String url){
		// Inserting at size minus 1 keeps the placeholder last: [a, placeholder] becomes [a, b,
		// placeholder] after adding b.
		arr.add(arr.size()-1, url);
		notifyDataSetChanged();
	}

}
