/*
 * Pages through gallery images in a ViewPager, each page a new PhotoView built in instantiateItem
 * and removed in destroyItem. Images load through the ImageLoader singleton with a pic_90
 * placeholder, and each page forwards taps to the listener given at construction. The page object
 * is the view itself, which is why isViewFromObject compares by identity. addPictureData replaces
 * the list and redraws.
 */
package com.renberex.hnrb.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renberex.hnrb.R;
import com.renberex.hnrb.photoview.PhotoView;
import com.renberex.hnrb.photoview.PhotoViewAttacher;
import com.renberex.hnrb.responbean.GetNewsDetialsBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class NewsPictureAdapter extends PagerAdapter {

	ArrayList<GetNewsDetialsBean.zutu> atlasDetialBeans = new ArrayList<GetNewsDetialsBean.zutu>();
	PhotoViewAttacher.OnPhotoTapListener listener;
	DisplayImageOptions options;
	ImageLoader loader;
	Activity context;
	public NewsPictureAdapter(PhotoViewAttacher.OnPhotoTapListener listener) {
		super();
		this.listener = listener;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pic_90) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.pic_90)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.pic_90) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();// 构建完成

		loader = ImageLoader.getInstance();
	}
	
	/**
	 * Same setup as the other constructor, but also stores the Activity.
	 */
	public NewsPictureAdapter(PhotoViewAttacher.OnPhotoTapListener listener,Activity context) {
		super();
		this.listener = listener;

		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pic_90) // 设置图片在下载期间显示的图片
				.showImageForEmptyUri(R.drawable.pic_90)// 设置图片Uri为空或是错误的时候显示的图片
				.showImageOnFail(R.drawable.pic_90) // 设置图片加载/解码过程中错误时候显示的图片
				.cacheInMemory(true)// 设置下载的图片是否缓存在内存中
				.cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)// 设置图片的解码类型
				.build();// 构建完成

		loader = ImageLoader.getInstance();
		this.context=context;
	}

	/**
	 * Throws for a position outside the list.
	 */
	public GetNewsDetialsBean.zutu getitem(int position) {
		return atlasDetialBeans.get(position);
	}

	@Override
	public int getCount() {
		// A null list gives 0 pages.
		return atlasDetialBeans != null ? atlasDetialBeans.size() : 0;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		// No view reuse: each page is created fresh and dropped when the pager destroys it.
		PhotoView photoView = new PhotoView(container.getContext());
		photoView.setOnPhotoTapListener(listener);
		loader.displayImage(atlasDetialBeans.get(position).img, photoView,
				options);
		((ViewPager) container).addView(photoView, ViewPager.LayoutParams.MATCH_PARENT,
				ViewPager.LayoutParams.MATCH_PARENT);
		// The view is returned as the page key, matched later in isViewFromObject.
		return photoView;
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public void addPictureData(ArrayList<GetNewsDetialsBean.zutu> atlasDetialBeans) {

		// Keeps the caller's list reference, not a copy; a null list shows no pages.
		this.atlasDetialBeans = atlasDetialBeans;
		notifyDataSetChanged();

	}

}
