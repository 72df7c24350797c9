/*
 * Bottom sheet that lets the user take a photo or pick one from the gallery. onCreate pins the
 * window to the bottom at full screen width and wires the three buttons. onClick hands the chosen
 * intent to the owning activity through startActivityForResult, so the picture arrives in that
 * activity's onActivityResult rather than here, and then closes the sheet.
 */
package com.renberex.hnrb.weight.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.tools.SDCardUtils;

import java.io.File;

/** 选图：拍照（请求码1，照片存到mCurrentFile）或从相册选（请求码2，结果为图片Uri） */
public class ChoicePictureDialog extends Dialog implements View.OnClickListener {
	/**
	 * Static so the path outlives the dialog. With EXTRA_OUTPUT the camera writes to this file and
	 * its result intent need not carry the image, so this field is where the path is kept. Each
	 * camera tap overwrites it.
	 */
	public static File mCurrentFile;
	Activity activity;

	public ChoicePictureDialog(Activity activity) {
		super(activity, R.style.shareDialog);
		this.activity = activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_choice_picture_dialog);
		Window window = getWindow();
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.alpha = 1.0f;
		wl.gravity = Gravity.BOTTOM;
		wl.width = App.getScreenWidth();
		window.setAttributes(wl);
		window.setWindowAnimations(R.style.dialogWindowAnim);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		findViewById(R.id.camera).setOnClickListener(this);
		findViewById(R.id.photo).setOnClickListener(this);
		findViewById(R.id.cancle).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.camera:
			// The name is the current time in milliseconds, so each tap makes a new file,
			// <millis>.jpg, appended to the cache directory string with no separator added here.
			mCurrentFile = new File(SDCardUtils.getExternalCacheDir(activity) + System.currentTimeMillis() + ".jpg");
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			camera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentFile));
			activity.startActivityForResult(camera, 1);
			break;
		case R.id.photo:
			Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			pick.setType("image/*");
			activity.startActivityForResult(pick, 2);
			break;
		}
		// Runs after every click, so the cancel button, which has no case above, only closes the
		// sheet.
		cancel();
	}
}
