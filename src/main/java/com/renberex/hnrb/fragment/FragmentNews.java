/*
 * Builds the news screen from a list of categories: a tab strip in channelLayout, a ViewPager of
 * fragments and a dot indicator. afterviews builds the screen from the cached list when one
 * exists, then requests the list from the network; a successful reply replaces data, rebuilds and
 * caches it, and an error rebuilds from whatever data holds. setColumn creates a home fragment,
 * one category fragment per entry except the last, and a closing FragmentNewsDingYue_, then pads
 * the strip with a spacer at each end. The page listener, the tab click handler and moveTitleLabel
 * keep the pager, the tab highlight and scroll, and the dots in step, and drags at a settled
 * position open MainActivity's drawers. A receiver registered in onCreate and removed in onDestroy
 * switches the tab fonts.
 */
package com.renberex.hnrb.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.MainActivity;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.FragmentStatePagerAdapter;
import com.renberex.hnrb.fragment.news.FragmentNewsDingYue_;
import com.renberex.hnrb.fragment.news.FragmentNewsHomePager_;
import com.renberex.hnrb.fragment.news.FragmentNewsTimePolity_;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.requestbean.BeanGetTopCategory;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetTopCategoryBean;
import com.renberex.hnrb.tools.DisplayUtil;
import com.renberex.hnrb.view.CustomFontTextView;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_news)
public class FragmentNews extends Fragment {

	@ViewById
	LinearLayout layout, channelLayout;

	@ViewById
	HorizontalScrollView h_scroll_view;

	/**
	 * Static, so code outside this instance can reach it; each new view binding overwrites it.
	 */
	@ViewById
	public static ViewPager pager;

	@ViewById
	RadioGroup radioGroup;

	/**
	 * Holds each text tab created by setColumn, so the font receiver can restyle them later.
	 */
	ArrayList<CustomFontTextView> fontTVs = new ArrayList<CustomFontTextView>();

	FragmentStatePagerAdapter adapter;

	/**
	 * Category list that drives both the tabs and the category fragments; it is null after a cache
	 * miss.
	 */
	ArrayList<GetTopCategoryBean> data = new ArrayList<GetTopCategoryBean>();

	@AfterViews
	void afterviews() {
		// With a cached list the tabs show before the network replies; on a miss data is null and
		// the build is left to the reply or error handler.
		data = (ArrayList<GetTopCategoryBean>) CacheData.readObjectList(Constants.GetHomePageTitles);
		// The dot indicator stays invisible but is still rebuilt and checked, so its state follows
		// the pager.
		radioGroup.setVisibility(View.INVISIBLE);
		if (data != null) {
			setColumn();
		}
		getData();
	}

	boolean isFrist = true;

	void getData() {
		BeanGetTopCategory top = new BeanGetTopCategory();
		// Both callbacks end in setColumn, so the strip is built once from the cache and again
		// when the request ends; on error with no cache, only the home and DingYue pages exist.
		App.getInstance().requestJsonDataGet(top, new topListener(), new errorListener());
	}

	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			setColumn();
		}
	}

	class topListener implements Response.Listener<BaseBean<GetTopCategoryBean>> {

		@Override
		public void onResponse(BaseBean<GetTopCategoryBean> response) {
			// Status 1 marks success; any other reply leaves the current tabs and the cache as
			// they are.
			if (response != null && response.Status == 1) {
				data = response.Info;
				setColumn();
				CacheData.saveObjectList(data, Constants.GetHomePageTitles);
			}
		}

	}

	void setColumn() {

		isFrist = false;

		if (!isFrist) {
			// Clearing first makes a rebuild replace the strip instead of adding a second set of
			// tabs.
			channelLayout.removeAllViews();
		}

		ArrayList<Fragment> fragmentsArray = new ArrayList<Fragment>();
		fragmentsArray.add(new FragmentNewsHomePager_());

		// Stops one short of the list: with 5 categories it makes 4 fragments for indexes 0 to 3,
		// so with the home and DingYue pages there are 6 pages in all.
		for (int i = 0; i < ((data != null) ? data.size() - 1 : 0); i++) {
			FragmentNewsTimePolity_ fragment = new FragmentNewsTimePolity_();
			fragment.setArguments(initBundle(data.get(i).cat_id, i));
			fragmentsArray.add(fragment);
		}
		fragmentsArray.add(new FragmentNewsDingYue_());

		// Page 0 gets a logo image and each later page i gets a text tab named data.get(i -
		// 1).catname, or getTabName(i) when data is null; with 5 categories, tabs 1 to 5 use names
		// 0 to 4.
		for (int i = 0; i < fragmentsArray.size(); i++) {
			if (i != 0) {
				CustomFontTextView title = new CustomFontTextView(getActivity());
				int itemWidth = (int) title.getPaint().measureText((i > 0 && data != null) ? data.get(i - 1).catname : getTabName(i));
				// The tab is twice its measured text width, so a 60 px label gets a 120 px tab
				// with the text centred.
				title.setLayoutParams(new LinearLayout.LayoutParams((int) (itemWidth * 2.0), LinearLayout.LayoutParams.MATCH_PARENT));
				title.setTextSize((i == 0) ? DisplayUtil.dp2sp(getActivity(), 20f) : DisplayUtil.dp2sp(getActivity(), 18f));
				title.setText((i > 0 && data != null) ? data.get(i - 1).catname : getTabName(i));
				title.setGravity(Gravity.CENTER);
				title.setTextColor((i == 0) ? (getActivity().getResources().getColor(R.color.red)) : (getActivity().getResources().getColor(R.color.textGray)));
				title.setOnClickListener(new columnChoice());
				fontTVs.add(title);
				channelLayout.addView(title);
			} else {
				ImageView titleIV = new ImageView(getActivity());
				int itemWidth = getPicWidth(getActivity(), R.drawable.home_logo);
				// The width comes from the pixel width of home_logo plus 32, while the image shown
				// is btn_homepage_top, centred.
				titleIV.setLayoutParams(new LinearLayout.LayoutParams(itemWidth + 32, LinearLayout.LayoutParams.MATCH_PARENT));
				titleIV.setImageResource(R.drawable.btn_homepage_top);
				titleIV.setScaleType(ImageView.ScaleType.CENTER);
				titleIV.setOnClickListener(new columnChoice());
				channelLayout.addView(titleIV);
			}
		}

		// When data is non-null, data.size() + 1 dots equals the page count built above: 6 for 5
		// categories.
		dots(radioGroup, (data != null ? data.size() : 0) + 1, 0);

		CustomFontTextView view = new CustomFontTextView(getActivity());
		view.setLayoutParams(new LinearLayout.LayoutParams(App.getScreenWidth() / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		CustomFontTextView view1 = new CustomFontTextView(getActivity());
		view1.setLayoutParams(new LinearLayout.LayoutParams(App.getScreenWidth() / 3, LinearLayout.LayoutParams.MATCH_PARENT));
		// A third-of-screen spacer at each end lets the first and last tabs scroll toward the
		// centre. After this insert, page p's tab is child p + 1, with the logo at child 1.
		channelLayout.addView(view, 0);
		channelLayout.addView(view1);
		adapter = new FragmentStatePagerAdapter(getChildFragmentManager(), fragmentsArray);
		// Keeps one page on each side of the current page alive.
		pager.setOffscreenPageLimit(1);
		pager.setAdapter(adapter);
		pager.setOnPageChangeListener(new pagerChangerListener());

		Handler handler = new Handler();
		// The delay lets the new strip go through layout, so the measured widths that
		// moveTitleLabel reads are set before child 1, the logo, is highlighted.
		handler.postDelayed(run, 200);
	}

	private Runnable run = new Runnable() {

		@Override
		public void run() {
			// The screen may have been left within the delay; a detached fragment has no tabs to centre.
			if (getActivity() != null)
				moveTitleLabel(1);
		}
	};

	/**
	 * Cleared after a drawer opens and on each page selection, so a drag opens a drawer at most
	 * once.
	 */
	boolean canScroll = false;


	class pagerChangerListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {
			// A drawer may open only after a drag has started.
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				canScroll = true;
			}
		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			// A zero pixel offset during a drag means the pager sits exactly on a page: on page 0
			// the left drawer opens, and on any other page the right one does.
			if (position == 0 && positionOffsetPixels == 0 && !MainActivity.drawer.isDrawerOpen(Gravity.LEFT) && canScroll) {
				MainActivity.drawer.closeDrawer(Gravity.RIGHT);
				MainActivity.drawer.openDrawer(Gravity.LEFT);
				canScroll = false;
			} else if (position != 0 && positionOffsetPixels == 0 && !MainActivity.drawer.isDrawerOpen(Gravity.RIGHT) && canScroll) {
				MainActivity.drawer.closeDrawer(Gravity.LEFT);
				MainActivity.drawer.openDrawer(Gravity.RIGHT);
				canScroll = false;
			}
		}

		@Override
		public void onPageSelected(int position) {
			// Clearing here stops the settle that follows a selection, which also reaches offset
			// 0, from opening a drawer.
			canScroll = false;
			// Adding one turns the page index into the strip child index, because of the leading
			// spacer.
			moveTitleLabel(position + 1);
			// dots gives each button an id equal to its index, so the page index checks the
			// matching dot.
			radioGroup.check(position);
		}

	}

	@Click
	void menutv() {
		MainActivity.drawer.closeDrawer(Gravity.RIGHT);
		MainActivity.drawer.openDrawer(Gravity.LEFT);
	}

	@Click
	void usertv() {
		MainActivity.drawer.closeDrawer(Gravity.LEFT);
		MainActivity.drawer.openDrawer(Gravity.RIGHT);
	}

	/**
	 * Highlights child position in red at the larger size and shows the others in gray. It adds up
	 * the widths of the children before it and of all children, then scrolls the parent
	 * HorizontalScrollView so the child sits centred in layout. Example: layout 1080 px wide, 700
	 * px of tabs before it and a 120 px tab give a move of 700 - (1080 - 120) / 2 = 220.
	 */
	@SuppressLint("NewApi")
	private void moveTitleLabel(int position) {

		// This stays 0, so the first branch below handles every position above 0 and the else
		// branch handles only position 0.
		int mPreSelectItem = 0;

		int visiableWidth = 0;
		int scrollViewWidth = 0;

		// Measuring again and setting params to the measured width makes the strip exactly as wide
		// as its children, centred vertically in its frame.
		channelLayout.measure(channelLayout.getMeasuredWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(channelLayout.getMeasuredWidth(), LinearLayout.LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER_VERTICAL;

		channelLayout.setLayoutParams(params);

		for (int i = 0; i < channelLayout.getChildCount(); i++) {
			// Child 1 is the logo ImageView; every other child, spacers included, is a
			// CustomFontTextView.
			if (i != 1) {
				CustomFontTextView itemView = (CustomFontTextView) channelLayout.getChildAt(i);
				int width = itemView.getMeasuredWidth();
				if (i < position) {
					visiableWidth += width;
				}
				scrollViewWidth += width;
				itemView.setTextColor((position == i) ? (getActivity().getResources().getColor(R.color.red)) : (getActivity().getResources().getColor(R.color.textGray)));
				itemView.setTextSize((position == i) ? DisplayUtil.dp2sp(getActivity(), 20f) : DisplayUtil.dp2sp(getActivity(), 18f));
			} else {
				ImageView itemView = (ImageView) channelLayout.getChildAt(i);
				int width = itemView.getMeasuredWidth();
				if (i < position) {
					visiableWidth += width;
				}
				scrollViewWidth += width;
				itemView.setSelected(position == i);
			}
		}

		int titleWidth = channelLayout.getChildAt(position).getMeasuredWidth();

		int nextTitleWidth = 0;

		// The width added here is the child before position; it is 0 for the first child and for
		// the trailing spacer.
		if (position > 0) {
			if (position == channelLayout.getChildCount() - 1) {
				nextTitleWidth = 0;
			} else {
				nextTitleWidth = channelLayout.getChildAt(position - 1).getMeasuredWidth();
			}
		}

		int move = visiableWidth - (layout.getMeasuredWidth() - titleWidth) / 2;

		if (mPreSelectItem < position) {

			// Scrolls only once the tab and its neighbour reach past half of the visible width.
			if (visiableWidth + titleWidth + nextTitleWidth >= layout.getMeasuredWidth() / 2) {
				((HorizontalScrollView) channelLayout.getParent()).scrollTo(move, 0);
			}
		} else {
			// For position 0, it scrolls only when at least half the visible width of tabs lies to
			// the right.
			if (scrollViewWidth - visiableWidth >= layout.getMeasuredWidth() / 2) {
				((HorizontalScrollView) channelLayout.getParent()).scrollTo(move, 0);
			}
		}
	}

	class columnChoice implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			// Each tab click that selects a page also broadcasts SendScrollTop.
			Intent intent = new Intent(Constants.SendScrollTop);
			// Child 1 is the logo for page 0; text tabs run from child 2 to the second-last child
			// and map to page i - 1, while the spacers at both ends have no listener.
			if (channelLayout.getChildAt(1) != v) {
				for (int i = 2; i < channelLayout.getChildCount() - 1; i++) {
					CustomFontTextView child = (CustomFontTextView) channelLayout.getChildAt(i);
					if (child == v) {
						pager.setCurrentItem(i - 1, true);
						radioGroup.check(i - 1);
						getActivity().sendBroadcast(intent);
						break;
					}
				}
			} else {
				pager.setCurrentItem(0);
				radioGroup.check(0);
				getActivity().sendBroadcast(intent);
			}
		}
	}

	/**
	 * Rebuilds the group with length buttons whose ids are 0 to length - 1, so check(index)
	 * selects by page. The buttons are not clickable, so only code changes the selection.
	 */
	void dots(RadioGroup tabDot, int length, int position) {
		tabDot.clearCheck();
		tabDot.removeAllViews();
		// Each dot is a square as wide as the intrinsic width of top_circle01, with 2 dp of margin
		// on each side.
		int width = tabDot.getContext().getResources().getDrawable(R.drawable.top_circle01).getIntrinsicWidth();
		int margin = DisplayUtil.dp2px(tabDot.getContext(), 2.0f);
		for (int i = 0; i < length; i++) {
			RadioButton dots = new RadioButton(tabDot.getContext());
			dots.setClickable(false);
			dots.setId(i);
			dots.setButtonDrawable(R.drawable.radiogroup_top_zhishi);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, width);
			layoutParams.rightMargin = margin;
			layoutParams.leftMargin = margin;
			dots.setLayoutParams(layoutParams);
			tabDot.addView(dots);
		}
		tabDot.check(position);
	}

	/**
	 * Passes the category's id and its index under the keys cat_id and cat_idnum.
	 */
	Bundle initBundle(String values, int position) {
		Bundle bundle = new Bundle();
		bundle.putString("cat_id", values);
		bundle.putInt("cat_idnum", position);
		return bundle;
	}

	/**
	 * Fallback labels, used only when data is null; any position above 5 gets the default label.
	 */
	String getTabName(int position) {
		switch (position) {
		case 0:
			return "河南日报";
		case 1:
			return "订阅";
		case 2:
			return "财经";
		case 3:
			return "生活";
		case 4:
			return "思想";
		case 5:
			return "趣读";
		default:
			return "时政";
		}
	}

	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				// The font setting chooses either the system default or the bundled fonts/font.ttf
				// asset, which is loaded again on each broadcast.
				if (App.getInstance().isSystemFont()) {
					for (CustomFontTextView font : fontTVs) {
						font.setTypeface(Typeface.DEFAULT);
					}
				} else {
					Typeface font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/font.ttf");
					for (CustomFontTextView font1 : fontTVs) {
						font1.setTypeface(font);
					}
				}
			}
		}
	};

	/**
	 * The first decode reads only the bounds; the second decodes the full bitmap, and
	 * opts.outWidth from that decode is returned after the bitmap is recycled.
	 */
	public static int getPicWidth(Context con, int id) {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(con.getResources(), id, opts);
		opts.inSampleSize = 1;
		opts.inJustDecodeBounds = false;
		Bitmap mBitmap = BitmapFactory.decodeResource(con.getResources(), id, opts);
		int width = opts.outWidth;
		mBitmap.recycle();
		return width;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Constants.SetFontIntent);
		// Registered once here and unregistered in onDestroy.
		getActivity().registerReceiver(receiver, filter);
	}

	@Override
	public void onDestroy() {
		App.getInstance().requestCancle(this);
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

}
