/*
 * Shows one government-affairs organization's category page, with its header and a tab strip over
 * a ViewPager of column lists. On view setup it takes the data from the "mPolitacsData" extra, or
 * from a bare "id" extra such as the launcher shortcut made by ActivityZhengwuOrganizatySet sends.
 * It then asks the server for the full record, and InfoListener replaces the field and calls
 * initData. initData fills the header, binds the buttons and requests the columns, which
 * CategoryDataListener passes to setColumn. Tab clicks change the page, and page changes recolor
 * and scroll the strip through moveTitleLabel.
 */
package com.renberex.hnrb.activity.zhengwu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.adapter.FragmentStatePagerAdapter;
import com.renberex.hnrb.fragment.zhengwu.FragmentZhengwuOrganizatyList;
import com.renberex.hnrb.fragment.zhengwu.FragmentZhengwuOrganizatyList_;
import com.renberex.hnrb.requestbean.BeanGetCategoryContent;
import com.renberex.hnrb.requestbean.BeanGetMakeOrder;
import com.renberex.hnrb.requestbean.BeanGetOfficalInfo;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetCategoryContentBean;
import com.renberex.hnrb.responbean.GetPoliticsListBean;
import com.renberex.hnrb.responbean.GetStatusBean;
import com.renberex.hnrb.tools.DisplayUtil;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.NewsTitleTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 政务机构：栏目页
 *
 */
@EActivity(R.layout.activity_zhengwu_organizaty)
public class ActivityZhengwuOrganizaty extends FragmentActivity implements View.OnClickListener {

    @ViewById
    Button back,set,subscibe;
    @ViewById
    LinearLayout channelLayout, topLinear;
    @ViewById
    HorizontalScrollView h_scroll_view;
    @ViewById
    ImageView img_top;
    @ViewById
    ViewPager pager;
    @ViewById
    CustomFontTextView name_title,num_title;


	/**
	 * Rebuilt on every initData call; pic_90 is shown while loading, for an empty URI and on
	 * failure.
	 */
	DisplayImageOptions mOptions;
    FragmentStatePagerAdapter adapter;
    /**
     * Replaced as a whole by the server's record in InfoListener, so is_ordered, thumb and the
     * other fields used later come from the server rather than the extra.
     */
    @Extra("mPolitacsData")
    GetPoliticsListBean.PoliticsData mPolitacsData;

    @AfterViews
    void afterFindView() {
        // An "id" extra wins over the parcelled data: the stub has only cat_id set, which is all
        // getData needs, and the rest arrives with the info response. One of the two extras must
        // be present, because getData reads cat_id.
        if (getIntent().hasExtra("id")) {
            mPolitacsData = new GetPoliticsListBean.PoliticsData();
            mPolitacsData.cat_id = getIntent().getStringExtra("id");
        }
        getData();
    }

    void getData() {
        BeanGetOfficalInfo bean = new BeanGetOfficalInfo();
        bean.cat_id = mPolitacsData.cat_id;
        // Only a Status 1 reply reaches initData, so on failure the header and tabs stay empty.
        App.getInstance().requestJsonDataGetClass(bean, new InfoListener(), null);
    }

    private void initData() {

        // is_ordered 1 means already subscribed, so the button is hidden and no listener is
        // attached to it.
        if (mPolitacsData.is_ordered == 1) {
            subscibe.setVisibility(View.GONE);
        } else {
            subscibe.setVisibility(View.VISIBLE);
            subscibe.setOnClickListener(this);
        }
        back.setOnClickListener(this);
        set.setOnClickListener(this);
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pic_90) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.pic_90)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.pic_90)  // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        App.getInstance().loader.displayImage(App.getPicPath(mPolitacsData.thumb), img_top, mOptions);

        name_title.setText(mPolitacsData.catname);
        num_title.setText("订阅量： "+mPolitacsData.ordered);

        // Kept in a field; its cat_id is copied from the server record rather than from the
        // intent.
        mRequest = new BeanGetCategoryContent();
        mRequest.cat_id = mPolitacsData.cat_id;
        App.getInstance().requestJsonDataGet(mRequest, new CategoryDataListener(), null);
    }

    /**
     * 栏目列表数据回调
     *
     */
    class CategoryDataListener implements Response.Listener<BaseBean<GetCategoryContentBean>> {

        @Override
        public void onResponse(BaseBean<GetCategoryContentBean> response) {
            // Any status other than 1 leaves the existing tabs untouched.
            if (response != null && response.Status == 1) {
                setColumn(response.Info);
            }
        }
    }

	/**
	 * Builds one list fragment and one label per column, index for index, so that label i and page
	 * i match. Each column's lists go into the fragment's arguments under PARAM_DATA, and the cast
	 * requires the runtime list to be Serializable. removeAllViews stops a repeat call from
	 * stacking labels. A new adapter then replaces the old pages.
	 */
	void setColumn(List<GetCategoryContentBean> l){
		channelLayout.removeAllViews();
		ArrayList<Fragment> fragmentsArray = new ArrayList<Fragment>();
		for (int i = 0; i < l.size(); i++) {
            FragmentZhengwuOrganizatyList_ f = new FragmentZhengwuOrganizatyList_();
			Bundle mBundle = new Bundle();
			mBundle.putSerializable(FragmentZhengwuOrganizatyList.PARAM_DATA, (Serializable) l.get(i).lists);
			f.setArguments(mBundle);
			fragmentsArray.add(f);
			String catname = l.get(i).catname;
			NewsTitleTextView item = new NewsTitleTextView(this);
			// Each label is 1.35 times its measured text width, so a title measuring 100 px gets a
			// 135 px label and keeps some side padding.
			int finalWidth = (int) item.getPaint().measureText(catname);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (finalWidth * 1.35), LinearLayout.LayoutParams.MATCH_PARENT);
			item.setLayoutParams(lp);
			item.setTextSize(DisplayUtil.dp2sp(this, 14));
			item.setText(catname);
			item.setGravity(Gravity.CENTER);
			item.setOnClickListener(new columnChoice());
			// Only the first label starts red, matching page 0, which the pager shows first.
			item.setTextColor((i == 0 ? getResources().getColor(R.color.red) : getResources().getColor(R.color.textGray)));
			item.setBackgroundColor(getResources().getColor(R.color.bg_gray));
			channelLayout.addView(item);
		}
        adapter = new FragmentStatePagerAdapter(getSupportFragmentManager(), fragmentsArray);
        // Keeps one page on each side of the current one alive.
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(adapter);
        pager.setOnPageChangeListener(new pagerChangerListener());
	}
    /**
     * Finds the clicked label's index by identity and selects that page. Colors and scrolling are
     * then updated through onPageSelected, not here.
     */
    class columnChoice implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            for (int i = 0, length = channelLayout.getChildCount(); i < length; i++) {
                NewsTitleTextView txt = (NewsTitleTextView) channelLayout.getChildAt(i);
                if (txt == v) {
                    pager.setCurrentItem(i);
                    break;
                }
            }
        }
    }
    class pagerChangerListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrollStateChanged(int state) {

        }
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
        @Override
        public void onPageSelected(int id) {
            moveTitleLabel(id);
        }
    }
	/**
	 * Compared with the new index in moveTitleLabel to choose which scroll test applies.
	 */
	private int mPreSelectItem = 0;
	@SuppressLint("NewApi")
	private void moveTitleLabel(int id) {
		channelLayout.measure(channelLayout.getMeasuredWidth(), -1);
		FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(channelLayout.getMeasuredWidth(), FrameLayout.LayoutParams.MATCH_PARENT);
		param.gravity = Gravity.CENTER_VERTICAL;
		channelLayout.setLayoutParams(param);
		int width = 0;
		int start = 0;
		int xWidth = 0;
		for (int i = 0; i < channelLayout.getChildCount(); i++) {
			NewsTitleTextView v = ((NewsTitleTextView) channelLayout.getChildAt(i));
			int newWidth = v.getMeasuredWidth();
			if (i < id) {
				xWidth += newWidth;
			}
			width += newWidth;

			v.setTextColor((id == i ? getResources().getColor(R.color.red) : getResources().getColor(R.color.textGray)));
		}
		// mid is the width of the selected label, and left is the width of the label before it, or
		// 0 for the first and last labels.
		int mid = channelLayout.getChildAt(id).getMeasuredWidth();
		int left = 0;
		if (id > 0) {
			if (id == channelLayout.getChildCount() - 1) {
				left = 0;
			} else {
				left = channelLayout.getChildAt(id - 1).getMeasuredWidth();
			}
		}
		// Scrolls so that the selected label is centered. For example, on a 1080 px screen with
		// 600 px of labels before it and a 120 px label: 600 - (1080-120)/2 = 120.
		int scroll = xWidth - (App.getScreenWidth() - mid) / 2;
		// Moving right, it scrolls only once the selected label's end plus the label before it
		// reaches half the screen. Otherwise the labels from the selection to the end must cover
		// at least half the screen.
		if (mPreSelectItem < id) {
			if (xWidth + mid + left >= App.getScreenWidth() / 2) {
				((HorizontalScrollView) channelLayout.getParent()).scrollTo(scroll, 0);
			}
		} else {
			if (width - xWidth >= App.getScreenWidth() / 2) {
				((HorizontalScrollView) channelLayout.getParent()).scrollTo(scroll, 0);
			}
		}
	}


	private class InfoListener implements Response.Listener<BaseBean1<GetPoliticsListBean.PoliticsData>> {

		@Override
		public void onResponse(BaseBean1<GetPoliticsListBean.PoliticsData> response) {
			if (response != null && response.Status == 1) {
				// The server record replaces the intent data before initData reads it.
				ActivityZhengwuOrganizaty.this.mPolitacsData = response.Info;
                initData();
			}
		}
	}
	BeanGetCategoryContent mRequest;
	class makeOrderListener implements Response.Listener<BaseBean<GetStatusBean>>{

        @Override
        public void onResponse(BaseBean<GetStatusBean> response) {
            // On success the button is hidden and the broadcast tells other receivers that a
            // subscription changed. getData then refetches the record, which runs initData again
            // and so reloads the header count and the columns.
            if (response.Status==1) {
                subscibe.setVisibility(View.GONE);
                ToastUtil.showToast("订阅成功");
                sendBroadcast(new Intent(Constants.SetDingyueIntent));
                getData();
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.subscibe:
                // Without login it opens the login screen and sends nothing, so the user must tap
                // again after logging in.
                if (!App.getInstance().isLogin()) {
                    ActivityLogin_.intent(this).start();
                    return;
                }
                BeanGetMakeOrder beans = new BeanGetMakeOrder();
                beans.cat_id = mPolitacsData.cat_id;
                App.getInstance().requestJsonDataGet(beans, new makeOrderListener(), null);
                break;
            case R.id.set:
                // Hands the current record, as refreshed by InfoListener, to the settings screen.
                ActivityZhengwuOrganizatySet_.intent(this).extra("mPolitacsData", mPolitacsData).start();
                break;
            default:
                break;
        }
    }
    /**
     * Finishes on Back; every key, Back included, returns false.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
            default:
                break;
        }
        return false;
    }
}
