/*
 * Shows one resume entry passed in as an extra: its photo, name and brief in a header, and below
 * it either the record fragment or the related-news fragment, chosen by a radio group. Both
 * fragments are built once in afterViews with the same arguments and swapped into
 * fragment_container by show(). The begin_type extra decides which tab starts checked and shown.
 */
package com.renberex.hnrb.activity.zhengku;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.fragment.zhengku.FragmentZhengkuDetailsNew;
import com.renberex.hnrb.fragment.zhengku.FragmentZhengkuDetailsNew_;
import com.renberex.hnrb.fragment.zhengku.FragmentZhengkuDetailsRecord_;
import com.renberex.hnrb.responbean.GetResumeListBean;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/**
 * 政库详情：履历 / 相关新闻
 */
@EActivity(R.layout.fragment_zhengku_details)
public class ActivityZhengkuDetails extends FragmentActivity {
	/** 值为2时打开相关新闻 */
	public static final String BEGIN_TYPE = "begin_type";

	/**
	 * Defaults to 0 when the extra is absent, which opens the record tab; only 2 opens news.
	 */
	@Extra(BEGIN_TYPE)
	int beginType;
	/**
	 * Read without a null check in afterViews, so callers have to supply it.
	 */
	@Extra("mResumeBean")
	GetResumeListBean mResumeBean;
	@ViewById
	CustomFontTextView title, name, content;
	@ViewById
	CircularImage img;
	@ViewById
	RadioGroup radiogroup;
	@ViewById
	RadioButton record, news;
	Fragment recordFragment, newsFragment;

	@AfterViews
	void afterViews() {
		title.setText("政库");
		title.setTextColor(getResources().getColor(R.color.red));
		App.getInstance().loader.displayImage(App.getPicPath(mResumeBean.thumb), img,
				DIOUtil.options(R.drawable.pic_65));
		name.setText(mResumeBean.name);
		content.setText(mResumeBean.brief);

		// One bundle is shared by both fragments, so the record fragment receives the resume id
		// under the same FragmentZhengkuDetailsNew.PARAM_RESUME_ID key.
		Bundle bundle = new Bundle();
		bundle.putString(FragmentZhengkuDetailsNew.PARAM_RESUME_ID, mResumeBean.resume_id);
		recordFragment = new FragmentZhengkuDetailsRecord_();
		recordFragment.setArguments(bundle);
		newsFragment = new FragmentZhengkuDetailsNew_();
		newsFragment.setArguments(bundle);

		// The starting button is checked before the listener is attached, so checking it does not
		// call show(); the explicit show() below puts the first fragment in place.
		if (beginType == 2) {
			news.setChecked(true);
		} else {
			record.setChecked(true);
		}
		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				show(checkedId == R.id.news ? newsFragment : recordFragment);
			}
		});
		show(beginType == 2 ? newsFragment : recordFragment);
	}

	/**
	 * replace removes whatever fragment is in the container. The transaction is not added to the
	 * back stack, so the back key leaves the activity instead of undoing a tab switch.
	 */
	void show(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fragment_container, fragment).commit();
	}

	@Click
	void back() {
		finish();
	}
}
