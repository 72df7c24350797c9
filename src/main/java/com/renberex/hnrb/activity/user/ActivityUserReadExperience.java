/*
 * Shows the user's read, like and comment counts for one month, picked from a gallery of twelve
 * months. Each selection, by swipe or by the back and forward buttons, sets month, rebuilds the
 * title and fetches counts for a key of year*100+month. The response either fills the three
 * counters or shows the no-data panel. After start-up, year changes only in the buttons, when
 * stepping past January or December.
 */
package com.renberex.hnrb.activity.user;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.SlideGalleryAdapter;
import com.renberex.hnrb.requestbean.BeanGetMyViews;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetMyViews;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.SlideOnePageGallery;

import java.util.ArrayList;
import java.util.Calendar;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 我的阅历
 *
 */
@EActivity(R.layout.activity_user_read_experience)
public class ActivityUserReadExperience extends Activity implements
		AdapterView.OnItemSelectedListener {
	@ViewById
	CustomFontTextView title, readNum, zanNum, commentNum, titleTime;
	@ViewById
	SlideOnePageGallery slideGallery;
	@ViewById
	LinearLayout noData;

	SlideGalleryAdapter adapter;
	/**
	 * Month numbers 1 to 12; gallery position i stands for month i+1.
	 */
	ArrayList<Integer> data = new ArrayList<Integer>();
	int year, month;
	@AfterViews
	void afterViews() {
		for (int i = 1; i < 13; i++) {
			data.add(i);
		}
		title.setText("我的阅历");
		title.setTextColor(getResources().getColor(R.color.red));
		title.setTextSize(20);
		adapter = new SlideGalleryAdapter(this);
		slideGallery.setAdapter(adapter);
		adapter.addData(data, 0);
		slideGallery.setOnItemSelectedListener(this);
		Calendar cal = Calendar.getInstance();
		month = cal.get(Calendar.MONTH) + 1;
		year = cal.get(Calendar.YEAR);
		// Packs the period as year*100+month, so month 3 of year Y becomes Y*100+3 and the last
		// two digits hold the month.
		int time = year * 100 + month;
		// The gallery position is month minus one, so this brings the current month into view.
		slideGallery.setSelection(month - 1);
		titleTime.setText(month + "月 " + SlideGalleryAdapter.getPinyin(month)
				+ " " + year);
		getData(time);
	}

	void getData(int time) {
		BeanGetMyViews views = new BeanGetMyViews();
		views.time = time;
		// The progress dialog is shown for each request and closed in dataListener.
		App.showProgressDialog(this);
		App.getInstance().requestJsonDataGetClass(views,
				new dataListener(), null);
	}

	@Click
	void goBack() {
		// From January the month before is December of the previous year, so year drops and
		// position 11 is selected; otherwise month 5 selects position 3, which is month 4.
		if (month == 1) {
			year--;
		}
		slideGallery.setSelection(month == 1 ? 11 : month - 2);
		month--;
	}

	@Click
	void goForword() {
		// From December the next month is January of the following year, so year rises and
		// position 0 is selected; otherwise month 5 selects position 5, which is month 6.
		if (month == 12) {
			year++;
		}
		slideGallery.setSelection(month == 12 ? 0 : month);
		month++;
	}

	@Click
	void back() {
		finish();
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		adapter.addData(data, position);
		month = position + 1;
		// Uses the stored year, which this handler never changes.
		int time = year * 100 + (position + 1);
		titleTime.setText((position + 1) + "月 "
				+ SlideGalleryAdapter.getPinyin(month) + " " + year);
		getData(time);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	private class dataListener implements
			Response.Listener<BaseBean1<GetMyViews>> {
		@Override
		public void onResponse(BaseBean1<GetMyViews> response) {
			App.dissmissProgressDialog();
			if (response != null && response.Status == 1) {
				// All three counts at zero mean no activity, so the no-data panel is shown instead
				// of zeros.
				if (response.Info.comments == 0 && response.Info.views == 0
						&& response.Info.support == 0) {
					noData.setVisibility(View.VISIBLE);
				} else {
					noData.setVisibility(View.GONE);
					commentNum.setText(String.valueOf(response.Info.comments)
							+ "条");
					zanNum.setText(String.valueOf(response.Info.support) + "条");
					readNum.setText(String.valueOf(response.Info.views) + "次");
				}
			} else {
				noData.setVisibility(View.VISIBLE);
			}
		}
	}

}
