/*
 * Full-screen pager over image URLs from the intent: extra u holds the URLs and p the page to
 * open, defaulting to 0. Each URL goes through App.getPicPath and is wrapped in a zutu bean for
 * NewsPictureAdapter. Tapping a photo closes the activity, and page_text shows the current page as
 * position/total.
 */
package com.renberex.hnrb.activity.zhengku;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.NewsPictureAdapter;
import com.renberex.hnrb.photoview.PhotoViewAttacher;
import com.renberex.hnrb.responbean.GetNewsDetialsBean;

import java.util.ArrayList;

/**
 * 图片墙：左右滑动查看大图，点击图片关闭
 */
public class PhotoWallActivity extends Activity {
	ViewPager pager;
	TextView pageText;
	int count;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_wall);
		pager = (ViewPager) findViewById(R.id.view_pager);
		pageText = (TextView) findViewById(R.id.page_text);
		// A missing u extra gives null, which leaves the list below empty.
		ArrayList<String> urls = getIntent().getStringArrayListExtra("u");
		int position = getIntent().getIntExtra("p", 0);
		ArrayList<GetNewsDetialsBean.zutu> list = new ArrayList<GetNewsDetialsBean.zutu>();
		if (urls != null) {
			for (String url : urls) {
				GetNewsDetialsBean.zutu zt = new GetNewsDetialsBean.zutu();
				zt.img = App.getPicPath(url);
				list.add(zt);
			}
		}
		count = list.size();
		NewsPictureAdapter adapter = new NewsPictureAdapter(new PhotoViewAttacher.OnPhotoTapListener() {
			@Override
			public void onPhotoTap(View view, float x, float y) {
				finish();
			}
		});
		pager.setAdapter(adapter);
		adapter.addPictureData(list);
		pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setPageText(position);
			}
		});
		// setPageText is called directly because onPageSelected does not fire when the pager is
		// already on the requested page, e.g. p=0; reading getCurrentItem back uses the page the
		// pager actually settled on.
		pager.setCurrentItem(position);
		setPageText(pager.getCurrentItem());
	}

	void setPageText(int position) {
		// Positions are zero-based, so position 2 of 5 displays as 3/5.
		pageText.setText((position + 1) + "/" + count);
	}
}
