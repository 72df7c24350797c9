/*
 * Lists subscribable political organizations, each with an image, a name, a subscriber count and a
 * check toggle that mirrors is_ordered. Tapping a row opens the organization welcome screen with
 * the item passed under "mPolitacsData". If the user is not logged in, tapping the toggle opens
 * login. If the user is logged in, it sends a cancel request when is_ordered is 1 and a subscribe
 * request otherwise, both keyed by cat_id. Each response shows a toast and, when Status is 1,
 * calls the MySubscribeListener given to the constructor. Neither listener changes the bean or the
 * check state itself.
 */
package com.renberex.hnrb.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.activity.zhengwu.ActivityZhengwuOrganizatyWelcome_;
import com.renberex.hnrb.base.MyBaseAdapter;
import com.renberex.hnrb.requestbean.BeanGetCancelOrder;
import com.renberex.hnrb.requestbean.BeanGetMakeOrder;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetPoliticsListBean;
import com.renberex.hnrb.responbean.GetStatusBean;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CustomFontTextView;

import java.io.Serializable;

public class ZhengwuOrganizatyRightAdapter extends
		MyBaseAdapter<GetPoliticsListBean.PoliticsData> {
	/**
	 * Supplied at construction and called only from the response listeners when Status is 1.
	 */
	public MySubscribeListener mListener;

	public ZhengwuOrganizatyRightAdapter(Context context,
			MySubscribeListener listener) {
		super(context);
		this.mListener = listener;
	}

	@SuppressLint("NewApi")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewholder;
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_zhengwu_organizaty_right_item, null);
			viewholder = new ViewHolder();
			viewholder.layout = (LinearLayout) convertView
					.findViewById(R.id.layout);
			viewholder.img = (ImageView) convertView.findViewById(R.id.img);
			viewholder.title = (CustomFontTextView) convertView
					.findViewById(R.id.title);
			viewholder.num = (CustomFontTextView) convertView
					.findViewById(R.id.num);
			viewholder.btn = (CheckedTextView) convertView.findViewById(R.id.btn);
			convertView.setTag(viewholder);
		} else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		final GetPoliticsListBean.PoliticsData bean = mList.get(position);
		App.getInstance().loader.displayImage(getPicPath(bean.thumb),
				viewholder.img, mOptions);
		viewholder.title.setText(bean.catname);
		 // The label "订阅量: " is followed by the item's ordered count.
		 viewholder.num.setText("订阅量: " + bean.ordered);
		 // Both branches set the check state so a recycled row does not keep the previous item's
		 // state.
		 if (bean.is_ordered == 1) {
			 viewholder.btn.setChecked(true);
		 } else {
			 viewholder.btn.setChecked(false);
		 }
		viewholder.layout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The Serializable cast selects the Serializable overload of extra(), which
				// carries the object in the intent.
				ActivityZhengwuOrganizatyWelcome_
						.intent(mContext)
						.extra("mPolitacsData", (Serializable) mList.get(position)).start();
			}
		});
		viewholder.btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (App.getInstance().isLogin()) {
					// The branch is chosen by the outer final bean's is_ordered. Inside each
					// branch, a local also named bean shadows it and holds the request object.
					if (bean.is_ordered == 1) {
						BeanGetCancelOrder bean = new BeanGetCancelOrder();
						bean.cat_id = mList.get(position).cat_id;
						// trueListener handles the cancel response because this branch runs only
						// when the item is already subscribed.
						App.getInstance().requestJsonDataGet(bean,
								new trueListener(), null);
					} else {
						BeanGetMakeOrder bean = new BeanGetMakeOrder();
						bean.cat_id = mList.get(position).cat_id;
						// falseListener handles the subscribe response because this branch runs
						// when is_ordered is anything other than 1.
						App.getInstance().requestJsonDataGet(bean,
								new falseListener(), null);
					}
				} else {
					ActivityLogin_.intent(mContext).start();
				}
			}
		});
		return convertView;
	}

	private static class ViewHolder {
		LinearLayout layout;
		ImageView img;
		CustomFontTextView title;
		CustomFontTextView num;
		CheckedTextView btn;
	}

	/**
	 * Handles the cancel response. Status 1 shows the success toast and calls setDingyueFalse, and
	 * any other status shows only the failure toast.
	 */
	class trueListener implements Response.Listener<BaseBean<GetStatusBean>> {

		@Override
		public void onResponse(BaseBean<GetStatusBean> response) {
			if (response.Status == 1) {
				ToastUtil.showToast("取消订阅成功");
				mListener.setDingyueFalse();
			} else {
				ToastUtil.showToast("取消订阅失败");
			}
		}
	}

	/**
	 * Handles the subscribe response. Status 1 shows the success toast and calls setDingyueTrue,
	 * and any other status shows only the failure toast.
	 */
	class falseListener implements Response.Listener<BaseBean<GetStatusBean>> {

		@Override
		public void onResponse(BaseBean<GetStatusBean> response) {
			if (response.Status == 1) {
				ToastUtil.showToast("订阅成功");
				mListener.setDingyueTrue();
			} else {
				ToastUtil.showToast("订阅失败");
			}
		}
	}

	/**
	 * Implemented by the adapter's owner and told when a subscribe (true) or a cancel (false) has
	 * succeeded.
	 */
	public interface MySubscribeListener {
		public void setDingyueTrue();

		public void setDingyueFalse();

	}
}
