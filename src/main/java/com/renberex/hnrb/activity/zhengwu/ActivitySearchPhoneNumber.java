/*
 * Phone book screen: afterViews attaches an empty expandable adapter, then requests the service
 * phone list once. The nested listener fills the adapter and opens every group so all numbers are
 * visible without tapping.
 */
package com.renberex.hnrb.activity.zhengwu;

import android.app.Activity;
import android.widget.ExpandableListView;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.SearchPhoneNumberExpendAdapter;
import com.renberex.hnrb.requestbean.BeanGetServicePhones;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetServicePhones;
import com.renberex.hnrb.view.CustomFontTextView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 电话本
 */
@EActivity(R.layout.activity_search_phone_number)
public class ActivitySearchPhoneNumber extends Activity {
	@ViewById
	CustomFontTextView title;
	@ViewById
	ExpandableListView listView;
	SearchPhoneNumberExpendAdapter adapter;

	@AfterViews
	void afterViews() {
		title.setText("电话本");
		title.setTextColor(getResources().getColor(R.color.red));
		adapter = new SearchPhoneNumberExpendAdapter(this);
		listView.setAdapter(adapter);
		// No error listener is passed, so a failed request leaves the list empty with no message.
		App.getInstance().requestJsonDataGet(new BeanGetServicePhones(), new phoneListener(), null);
	}

	@Click
	void back() {
		finish();
	}

	class phoneListener implements Response.Listener<BaseBean<GetServicePhones>> {
		@Override
		public void onResponse(BaseBean<GetServicePhones> response) {
			// Only a response with Status 1 and a non-null Info is shown; anything else is
			// ignored.
			if (response != null && response.Status == 1 && response.Info != null) {
				adapter.addData(response.Info);
				// Groups are expanded after addData so that getGroupCount reflects the new data.
				for (int i = 0; i < adapter.getGroupCount(); i++) {
					listView.expandGroup(i);
				}
			}
		}
	}
}
