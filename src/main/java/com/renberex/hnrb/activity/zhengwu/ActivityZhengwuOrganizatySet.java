/*
 * Shows the settings and detail screen for the organization passed in the "mPolitacsData" extra,
 * and does nothing if that extra is missing. init fills the header from the extra, binds the
 * clicks and starts building the QR image. getData asks for the full info, and InfoListener
 * refreshes the counts, the brief and the checked state. The subscribe toggle depends on
 * mPolitacsData.is_ordered, which the two order listeners change before they refetch. The other
 * actions save the QR image to the gallery, install a launcher shortcut back to the category page,
 * or open a share dialog.
 */
package com.renberex.hnrb.activity.zhengwu;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.requestbean.BeanGetCancelOrder;
import com.renberex.hnrb.requestbean.BeanGetMakeOrder;
import com.renberex.hnrb.requestbean.BeanGetPoliticsInfo;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetPoliticsInfoBean;
import com.renberex.hnrb.responbean.GetPoliticsListBean;
import com.renberex.hnrb.responbean.GetStatusBean;
import com.renberex.hnrb.tools.QRCodeUtil;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.weight.dialog.ShareDataDialog;
import com.renberex.hnrb.weight.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

@SuppressLint("NewApi")
@EActivity(R.layout.activity_zhengwu_organizaty_set)
public class ActivityZhengwuOrganizatySet extends FragmentActivity implements View.OnClickListener{

    @ViewById
    Button back;
    @ViewById
    CheckedTextView subscibe;
    @ViewById
    LinearLayout topLinear;
    @ViewById
    CustomFontTextView name_title,num_title;
    @ViewById
    CustomFontTextView name,content,num,dimension,share,desktop;
    @ViewById
    ImageView img_top,img;
    @Extra("mPolitacsData")
    GetPoliticsListBean.PoliticsData mPolitacsData;

    /**
     * R.drawable.dialog is shown while loading, for an empty URI and on failure.
     */
    DisplayImageOptions mOptions;

    /**
     * The header is filled, and the info asked for by its cat_id, only when the extra was passed.
     */
    @AfterViews
    public void afterFindView() {
        if (mPolitacsData != null) {
            init();
            getData();
        }
    }

    private void init() {
        mOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.dialog) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.dialog)  // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.dialog)  // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        App.getInstance().loader.displayImage(App.getPicPath(mPolitacsData.thumb), img_top, mOptions);

        name.setText(mPolitacsData.catname);
        name_title.setText(mPolitacsData.catname);
        num.setText("订阅量:"+mPolitacsData.ordered);
        num_title.setText("订阅量:"+mPolitacsData.ordered);
        back.setOnClickListener(this);
        subscibe.setOnClickListener(this);dimension.setOnClickListener(this);share.setOnClickListener(this);desktop.setOnClickListener(this);
        // Runs asynchronously, so img holds the QR code only after the thumb has loaded.
        createQRImage(mPolitacsData.thumb,mPolitacsData.url);
    }

    void getData() {
        BeanGetPoliticsInfo bean = new BeanGetPoliticsInfo();
        bean.cat_id = mPolitacsData.cat_id;
        App.getInstance().requestJsonDataGetClass(bean, new InfoListener(), null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.back:
            // Result code 2 is also set by the Back key in onKeyDown.
            setResult(2);
            finish();
            break;
        case R.id.share:
            share();
            break;
        case R.id.subscibe:
            if (!App.getInstance().isLogin()) {
                ActivityLogin_.intent(this).start();
                return;
            }
            // The choice depends on the local is_ordered flag, which only the order listeners
            // change. InfoListener sets the check mark but leaves this flag alone.
            if (mPolitacsData.is_ordered == 1) {
                setFalse();
            } else {
                setTrue();
            }
            break;
        case R.id.dimension:
            // Needs img to hold a BitmapDrawable, which createQRImage provides through
            // setImageBitmap once it completes.
            BitmapDrawable drawable = (BitmapDrawable)img.getDrawable();  
            Bitmap bitmap = drawable.getBitmap();  
            MediaStore.Images.Media.insertImage(getContentResolver(),  
                    bitmap, "title", "description");  
            ToastUtil.showToast("二维码已下载到手机相册中");
            break;
        case R.id.desktop:
            // The record is cached under Constants.GetPoliticsData before the shortcut is
            // requested.
            CacheData.saveObject(mPolitacsData, Constants.GetPoliticsData);
            createShortCut();
            break;
        default:
            break;
        }
    }

    /**
     * The shortcut's target intent carries only cat_id as "id", which ActivityZhengwuOrganizaty
     * turns into a stub and completes from the server. "duplicate" false asks the launcher not to
     * add a second copy. The toast is shown before the broadcast is sent.
     */
    public void createShortCut() {  
        ToastUtil.showToast("桌面图标已生成");
        Intent shortcutintent = new Intent();   
        
        shortcutintent.setClass(this, ActivityZhengwuOrganizaty_.class);  
        shortcutintent.setAction("android.intent.action.a");  
        shortcutintent.addCategory(Intent.CATEGORY_LAUNCHER);  
        shortcutintent.putExtra("id", mPolitacsData.cat_id);  
  
        Intent intent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");  
  
        //是否可以有多个快捷方式的副本，参数如果是true就可以生成多个快捷方式，如果是false就不会重复添加  
        intent.putExtra("duplicate", false);  
  
        //快捷方式的标题   
        intent.putExtra(Intent.EXTRA_SHORTCUT_NAME, mPolitacsData.catname);  
  
        //快捷方式的图标   
        BitmapDrawable d = (BitmapDrawable)img_top.getDrawable();  
        // The icon is whatever bitmap the header image holds at that moment, either the loaded
        // thumb or its placeholder.
        Bitmap b = d.getBitmap();
        intent.putExtra(Intent.EXTRA_SHORTCUT_ICON, b);  
  
        //快捷方式的动作   
        intent.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutintent);  
          
        this.sendBroadcast(intent);  
    }  
	

	/**
	 * Loads the image at path and, on completion, draws a QR code for url into img. On failure or
	 * cancellation nothing happens, and img keeps its layout content.
	 */
	public void createQRImage(String path,final String url) {  
		App.getInstance().loader.loadImage(path, new ImageLoadingListener() {
			
			@Override
			public void onLoadingStarted(String imageUri, View view) {
				
			}
			
			@Override
			public void onLoadingFailed(String imageUri, View view,
					FailReason failReason) {
				
			}
			
			@Override
			public void onLoadingComplete(String imageUri, View view,
					Bitmap loadedImage) {
				// A 300 by 300 bitmap is built from url, with the loaded thumb passed in as well.
				Bitmap qrCodeBitmap = QRCodeUtil.createQRImage(url, 300, 300, loadedImage, url);
				img.setImageBitmap(qrCodeBitmap);
			}
			
			@Override
			public void onLoadingCancelled(String imageUri, View view) {
				
			}
		});
        
    }

	private class InfoListener implements Response.Listener<BaseBean1<GetPoliticsInfoBean>> {
		
		@Override
		public void onResponse(BaseBean1<GetPoliticsInfoBean> response) {
			// Only Status 1 updates the view; both count labels, the brief and the check mark
			// follow the server's values.
			if (response != null && response.Status == 1) {
                num_title.setText("订阅量:"+response.Info.ordered);
                num.setText("订阅量:"+response.Info.ordered);
                content.setText(response.Info.brief);
                if (response.Info.is_ordered == 1) {
                    subscibe.setChecked(true);
                } else {
                    subscibe.setChecked(false);
                }
			}
		}
	}

	/**
	 * setFalse cancels the subscription, and its result goes to cancelOrderListener.
	 */
	public void setFalse() {
		BeanGetCancelOrder beans = new BeanGetCancelOrder();
		beans.cat_id = mPolitacsData.cat_id;
		App.getInstance().requestJsonDataGet(beans, new cancelOrderListener(), null);
	}
	
	/**
	 * setTrue subscribes, and its result goes to makeOrderListener.
	 */
	public void setTrue() {
		BeanGetMakeOrder beans = new BeanGetMakeOrder();
		beans.cat_id = mPolitacsData.cat_id;
		App.getInstance().requestJsonDataGet(beans, new makeOrderListener(), null);
	}

	class cancelOrderListener implements Response.Listener<BaseBean<GetStatusBean>> {

		@Override
		public void onResponse(BaseBean<GetStatusBean> response) {
			if (response.Status == 1) {
                ToastUtil.showToast("取消订阅成功");
                sendBroadcast(new Intent(Constants.SetDingyueIntent));
                subscibe.setChecked(false);
				// Clearing the local flag makes the next tap subscribe again. The broadcast tells
				// other receivers, and getData refreshes the count.
				mPolitacsData.is_ordered = 0;
				getData();
			}
		}
	}

	class makeOrderListener implements Response.Listener<BaseBean<GetStatusBean>> {

		@Override
		public void onResponse(BaseBean<GetStatusBean> response) {
			if (response.Status == 1) {
                ToastUtil.showToast("订阅成功");
                sendBroadcast(new Intent(Constants.SetDingyueIntent));
                subscibe.setChecked(true);
				// Mirror of the cancel listener: the flag is set so the next tap cancels the
				// subscription.
				mPolitacsData.is_ordered = 1;
				getData();
			}
		}
	}
	/**
	 * Back sets result 2 and finishes, like the back button; every key returns false.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            setResult(2);
            finish();
            break;
        default:
            break;
        }
        return false;
    }
	/**
	 * Shares the catname, brief, thumb and url with "100" as the final argument. A null record
	 * shows a failure toast instead, and the dialog is shown only if it is not already showing.
	 */
	void share() {
		if (mPolitacsData == null) {
			ToastUtil.showToast("分享失败");
			return;
		}
		ShareDialog dialog = new ShareDialog(this, ShareDataDialog.initShareData(
                this,
                mPolitacsData.catname,
                mPolitacsData.brief,
                mPolitacsData.thumb,
                mPolitacsData.url,
                null,
                "100"));
		if (!dialog.isShowing()) {
			dialog.show();
		}
	}
}
