/*
 * Builds the news home screen: a pull-to-refresh news list whose header holds a focus-picture
 * carousel, up to three recommended rows, headline and local sections of three items each, and two
 * topic carousels. On first view setup it shows the cached home data and news list, then requests
 * fresh data. homePagerDataListener and newsListListener fill the header and the list and write
 * each result back to the cache. The shared offset field drives paging: 0 means a refresh, which
 * also reloads the home data and asks for 3 news items; load-more raises it, and errorListener
 * lowers it again after a failed load-more. Clicks on pictures, rows and list items end in
 * goToNewsDetail or the topic screen, which pick the screen to open from is_link, internal_type
 * and the content type, while a broadcast receiver registered in onCreate reapplies the chosen
 * typeface and scrolls the list to the top.
 */
package com.renberex.hnrb.fragment.news;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.move.ActivityMoveActiveDetails_;
import com.renberex.hnrb.activity.move.ActivityMoveMeetingDetails_;
import com.renberex.hnrb.activity.move.ActivityMoveSceneDetails_;
import com.renberex.hnrb.activity.news.ActivityNewsDetails_;
import com.renberex.hnrb.activity.news.ActivityNewsPicture_;
import com.renberex.hnrb.activity.news.ActivityNewsSpecial_;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.adapter.HomePictureAdapter;
import com.renberex.hnrb.adapter.NewsListAdapter;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.pullableview.PullableListView;
import com.renberex.hnrb.pulltorefresh.PullToRefreshLayout;
import com.renberex.hnrb.requestbean.BeanGetHomePagerData;
import com.renberex.hnrb.requestbean.BeanGetNewsList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetHomePagerData;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.tools.DisplayUtil;
import com.renberex.hnrb.view.AutoScrollViewPager;
import com.renberex.hnrb.view.CustomFontTextView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

/**
 * 新闻主页
 * 
 */
@EFragment(R.layout.fragment_news_home_pager)
public class FragmentNewsHomePager extends Fragment implements View.OnClickListener {

	/**
	 * The header from getHeadView sits at list position 0, so every news item's list position is
	 * one more than its index in beanAll (see itemClick).
	 */
	@ViewById
	PullableListView listView;
	/**
	 * Each pull or load-more gesture on this layout is closed by newsListListener or
	 * errorListener, through refreshFinish or loadmoreFinish.
	 */
	@ViewById
	PullToRefreshLayout refreshLayout;

	// 用于缓存焦点图下的字体样式
	List<CustomFontTextView> fontCustomFontTextViews = new ArrayList<CustomFontTextView>();

	/**
	 * Created once in AfterViews; each successful news reply hands it the whole beanAll list.
	 */
	NewsListAdapter adapter;

	/**
	 * Index of the first news item to request. 0 marks a refresh. It is changed by
	 * refreshListener, by getData when no items are held, and by errorListener.
	 */
	int offset = 0;
	/**
	 * Also the step onLoadMore adds and errorListener takes back after the first load-more.
	 */
	int number = 10;// 每页显示新闻数

	// 新闻列表数据
	List<GetNewsListBean> beanAll = new ArrayList<GetNewsListBean>();

	// 请求到的新闻主页数据
	GetHomePagerData homeData = new GetHomePagerData();

	// 此部分的初始设置
	DisplayImageOptions options, options1, options2;

	// 焦点图
	AutoScrollViewPager autoPager, autoPager1, autoPager2;
	/**
	 * Shows the title of the focus picture now on screen; set by setAutoPicture and kept current
	 * by autoPC.
	 */
	CustomFontTextView pictureTitle;
	/**
	 * Holds one radio button per focus picture, and the button id equals the picture index.
	 */
	RadioGroup dot;
	/**
	 * One adapter per carousel. Each is fed a list of ImageViews built in setAutoPicture,
	 * setAutoPicture1 or setAutoPicture2.
	 */
	HomePictureAdapter pictureAdapter1, pictureAdapter2, pictureAdapter3;

	// 焦点图编辑推荐部分，滚动图片，推荐语条目
	LinearLayout tuijianLayout1, tuijianLayout2, tuijianLayout3;
	CustomFontTextView tv_biaoqian1, tv_biaoqian2, tv_biaoqian3, tv_title1,
			tv_title2, tv_title3;
	/**
	 * Separators above the two topic carousels, made visible only once that carousel has data.
	 */
	View lineAuto1, lineAuto2;

	// 新闻头条部分
	ImageView toutiaoIV1, toutiaoIV2, toutiaoIV3;
	/**
	 * Made visible when the first headline item's content_type is content_zutu.
	 */
	CustomFontTextView zutuTV1;
	CustomFontTextView toutiaoTitle1, toutiaoTitle2, toutiaoTitle3,
			toutiaoBQ1, toutiaoBQ2, toutiaoBQ3, toutiaoLook1, toutiaoLook2,
			toutiaoLook3, toutiaoComment1, toutiaoComment2, toutiaoComment3;

	// 本地新闻部分
	ImageView bendiIV1, bendiIV2, bendiIV3;
	CustomFontTextView zutuTV2;
	CustomFontTextView bendiTitle1, bendiTitle2, bendiTitle3, bendiBQ1,
			bendiBQ2, bendiBQ3, bendiLook1, bendiLook2, bendiLook3,
			bendiComment1, bendiComment2, bendiComment3;

	/**
	 * A single listener instance, so onPause and onResume remove and attach the same object.
	 */
	autoPagerChangeListener autoPC = new autoPagerChangeListener();

	/**
	 * Runs after the layout's views are injected. Everything inside depends on listView and
	 * refreshLayout being bound.
	 */
	@AfterViews
	void AfterViews() {
		// isFrist is set back to true in onPause, so this setup may run again after the fragment
		// is paused.
		if (isFrist) {
			isFrist = false;
			// Options for the focus and topic carousels. RGB_565 stores 2 bytes per pixel instead
			// of ARGB_8888's 4, which halves the memory each bitmap uses.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.banner_moren)
					.showImageForEmptyUri(R.drawable.banner_moren)
					.showImageOnFail(R.drawable.banner_moren)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			// Options for the large first image of the headline and local sections.
			options1 = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.xinwen_h_moren)
					.showImageForEmptyUri(R.drawable.xinwen_h_moren)
					.showImageOnFail(R.drawable.xinwen_h_moren)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			// Options for the small second and third images of those sections.
			options2 = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.xinwen_v_moren)
					.showImageForEmptyUri(R.drawable.xinwen_v_moren)
					.showImageOnFail(R.drawable.xinwen_v_moren)
					.cacheInMemory(true).cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			adapter = new NewsListAdapter(context);
			// The header is added only when none is present, so running this setup again does not
			// stack a second header. It is added before setAdapter, which older Android versions
			// require.
			if (listView.getHeaderViewsCount() < 1)
				listView.addHeaderView(getHeadView());
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new itemClick());

			refreshLayout.requestLayout();
			refreshLayout.setOnRefreshListener(new refreshListener());

			// Either cache read can return null, for example on a first launch. The header and
			// list then keep their layout defaults until the network replies.
			homeData = (GetHomePagerData) CacheData
					.readObject(Constants.GetHomePageData);
			beanAll = (List<GetNewsListBean>) CacheData
					.readObjectList(Constants.GetNewsListData);

			if (homeData != null) {
				setHomePageData();
			}

			// Cached news items are shown at once, before the request below returns.
			if (beanAll != null && beanAll.size() > 0)
				adapter.addData(beanAll);

			// A rebuilt view starts again from the first page and the home sections.
			offset = 0;
			// With offset at 0, getData requests both the home sections and the first news page.
			getData();
		}
	}

	boolean isFrist = true; // 标识第一次加载

	/**
	 * Stops the focus carousel and detaches autoPC. onResume reverses both.
	 */
	@Override
	public void onPause() {
		super.onPause();
		isFrist = true;
		autoPager.removeOnPageChangeListener(autoPC);
		autoPager.stopAutoScroll();

	}

	/**
	 * 获取焦点图，头条，本地 headview
	 * 
	 * @return
	 */
	View getHeadView() {
		// Inflated with no parent, so the header takes its layout params from the list it is added
		// to.
		View head = LayoutInflater.from(context).inflate(
				R.layout.layout_homepager_head, null, false);

		// 焦点图
		pictureTitle = (CustomFontTextView) head.findViewById(R.id.title);
		// Each header text view that should follow the font setting is collected here for the
		// receiver's typeface loop.
		fontCustomFontTextViews.add(pictureTitle);

		dot = (RadioGroup) head.findViewById(R.id.dot);

		// 编辑推荐部分

		tuijianLayout1 = (LinearLayout) head.findViewById(R.id.tuijianLayout1);
		tuijianLayout2 = (LinearLayout) head.findViewById(R.id.tuijianLayout2);
		tuijianLayout3 = (LinearLayout) head.findViewById(R.id.tuijianLayout3);
		lineAuto1 = head.findViewById(R.id.lineAuto1);
		lineAuto2 = head.findViewById(R.id.lineAuto2);
		// The three recommended rows are told apart by view id in onClick.
		tuijianLayout3.setOnClickListener(this);
		tuijianLayout2.setOnClickListener(this);
		tuijianLayout1.setOnClickListener(this);

		tv_biaoqian1 = (CustomFontTextView) head.findViewById(R.id.tv_biaoqian1);
		tv_biaoqian2 = (CustomFontTextView) head.findViewById(R.id.tv_biaoqian2);
		tv_biaoqian3 = (CustomFontTextView) head.findViewById(R.id.tv_biaoqian3);
		tv_title1 = (CustomFontTextView) head.findViewById(R.id.tv_title1);
		tv_title2 = (CustomFontTextView) head.findViewById(R.id.tv_title2);
		tv_title3 = (CustomFontTextView) head.findViewById(R.id.tv_title3);

		fontCustomFontTextViews.add(tv_title1);
		fontCustomFontTextViews.add(tv_title2);
		fontCustomFontTextViews.add(tv_title3);


		autoPager = (AutoScrollViewPager) head.findViewById(R.id.autoPager);
		autoPager1 = (AutoScrollViewPager) head.findViewById(R.id.autoPager1);
		autoPager2 = (AutoScrollViewPager) head.findViewById(R.id.autoPager2);

		// Focus carousel: full screen width and 19/32 of it as height. With a 1080-pixel screen
		// that gives 1080*19/32 = 641.
		autoPager.getLayoutParams().width = App.getInstance()
				.getScreenWidth();
		autoPager.getLayoutParams().height = autoPager.getLayoutParams().width * 19 / 32;

		autoPager1.getLayoutParams().width = App.getInstance()
				.getScreenWidth();
		// Topic carousels keep 20 pixels aside from the 3/10 ratio: (1080-20)*3/10+20 = 338 for a
		// 1080-pixel screen.
		autoPager1.getLayoutParams().height = (autoPager1.getLayoutParams().width - 20) * 3 / 10 + 20;
		autoPager2.getLayoutParams().width = App.getInstance()
				.getScreenWidth();
		autoPager2.getLayoutParams().height = (autoPager2.getLayoutParams().width - 20) * 3 / 10 + 20;

		pictureAdapter1 = new HomePictureAdapter();
		pictureAdapter2 = new HomePictureAdapter();
		pictureAdapter3 = new HomePictureAdapter();

		autoPager.setAdapter(pictureAdapter1);
		autoPager1.setAdapter(pictureAdapter2);
		autoPager2.setAdapter(pictureAdapter3);

		// 头条部分
		View toutiaoView = head.findViewById(R.id.toutiaoLayout);
		// layout1 and layout2 are looked up inside their own section, so the same ids resolve to
		// separate rows in the headline and local sections.
		View toutiaoView1 = toutiaoView.findViewById(R.id.layout1);
		View toutiaoView2 = toutiaoView.findViewById(R.id.layout2);

		// 本地部分
		View bendiView = head.findViewById(R.id.bendiLayout);
		View bendiView1 = bendiView.findViewById(R.id.layout1);
		View bendiView2 = bendiView.findViewById(R.id.layout2);

		// 字体
		fontCustomFontTextViews.add((CustomFontTextView) head
				.findViewById(R.id.toutiaoTitle));
		fontCustomFontTextViews.add((CustomFontTextView) head
				.findViewById(R.id.bendiTitle));
		fontCustomFontTextViews.add((CustomFontTextView) head
				.findViewById(R.id.moreTitle));

		// 添加条目监听
		toutiaoView.setOnClickListener(this);
		bendiView.setOnClickListener(this);

		// newsItem types: 0 and 1 are headline rows, 2 and 3 are local rows.
		toutiaoView1.setOnClickListener(new newsItem(0));
		toutiaoView2.setOnClickListener(new newsItem(1));
		bendiView1.setOnClickListener(new newsItem(2));
		bendiView2.setOnClickListener(new newsItem(3));

		// 头条部分
		toutiaoIV1 = (ImageView) toutiaoView.findViewById(R.id.imageView);
		toutiaoIV2 = (ImageView) toutiaoView1.findViewById(R.id.imageView);
		toutiaoIV3 = (ImageView) toutiaoView2.findViewById(R.id.imageView);
		zutuTV1 = (CustomFontTextView) toutiaoView.findViewById(R.id.zutuTV);

		// The first image spans the screen less 20 pixels at 23/60 height: 1060*23/60 = 406 for a
		// 1080-pixel screen.
		toutiaoIV1.getLayoutParams().width = App.getInstance()
				.getScreenWidth() - 20;
		toutiaoIV1.getLayoutParams().height = toutiaoIV1.getLayoutParams().width * 23 / 60;

		// The small images are 9/32 of the screen wide at 11/15 height: 1080*9/32 = 303 wide,
		// 303*11/15 = 222 high.
		toutiaoIV2.getLayoutParams().width = App.getInstance()
				.getScreenWidth() * 9 / 32;
		toutiaoIV2.getLayoutParams().height = toutiaoIV2.getLayoutParams().width * 11 / 15;

		toutiaoIV3.getLayoutParams().width = App.getInstance()
				.getScreenWidth() * 9 / 32;
		toutiaoIV3.getLayoutParams().height = toutiaoIV3.getLayoutParams().width * 11 / 15;

		toutiaoTitle1 = (CustomFontTextView) toutiaoView.findViewById(R.id.title);
		toutiaoTitle2 = (CustomFontTextView) toutiaoView1.findViewById(R.id.title);
		toutiaoTitle3 = (CustomFontTextView) toutiaoView2.findViewById(R.id.title);
		fontCustomFontTextViews.add(toutiaoTitle1);
		fontCustomFontTextViews.add(toutiaoTitle2);
		fontCustomFontTextViews.add(toutiaoTitle3);


		toutiaoBQ1 = (CustomFontTextView) toutiaoView.findViewById(R.id.biaoqian);
		toutiaoBQ2 = (CustomFontTextView) toutiaoView1.findViewById(R.id.biaoqian);
		toutiaoBQ3 = (CustomFontTextView) toutiaoView2.findViewById(R.id.biaoqian);
		toutiaoLook1 = (CustomFontTextView) toutiaoView.findViewById(R.id.look);
		toutiaoLook2 = (CustomFontTextView) toutiaoView1.findViewById(R.id.look);
		toutiaoLook3 = (CustomFontTextView) toutiaoView2.findViewById(R.id.look);
		toutiaoComment1 = (CustomFontTextView) toutiaoView.findViewById(R.id.comment);
		toutiaoComment2 = (CustomFontTextView) toutiaoView1.findViewById(R.id.comment);
		toutiaoComment3 = (CustomFontTextView) toutiaoView2.findViewById(R.id.comment);

		// 本地部分

		bendiIV1 = (ImageView) bendiView.findViewById(R.id.imageView);
		bendiIV2 = (ImageView) bendiView1.findViewById(R.id.imageView);
		bendiIV3 = (ImageView) bendiView2.findViewById(R.id.imageView);

		zutuTV2 = (CustomFontTextView) bendiView.findViewById(R.id.zutuTV);

		bendiIV1.getLayoutParams().width = App.getInstance()
				.getScreenWidth() - 20;
		bendiIV1.getLayoutParams().height = bendiIV1.getLayoutParams().width * 23 / 60;

		bendiIV2.getLayoutParams().width = App.getInstance()
				.getScreenWidth() * 9 / 32;
		bendiIV2.getLayoutParams().height = bendiIV2.getLayoutParams().width * 11 / 15;

		bendiIV3.getLayoutParams().width = App.getInstance()
				.getScreenWidth() * 9 / 32;
		bendiIV3.getLayoutParams().height = bendiIV3.getLayoutParams().width * 11 / 15;

		bendiTitle1 = (CustomFontTextView) bendiView.findViewById(R.id.title);
		bendiTitle2 = (CustomFontTextView) bendiView1.findViewById(R.id.title);
		bendiTitle3 = (CustomFontTextView) bendiView2.findViewById(R.id.title);

		fontCustomFontTextViews.add(bendiTitle1);
		fontCustomFontTextViews.add(bendiTitle2);
		fontCustomFontTextViews.add(bendiTitle3);

		bendiBQ1 = (CustomFontTextView) bendiView.findViewById(R.id.biaoqian);
		bendiBQ2 = (CustomFontTextView) bendiView1.findViewById(R.id.biaoqian);
		bendiBQ3 = (CustomFontTextView) bendiView2.findViewById(R.id.biaoqian);
		bendiLook1 = (CustomFontTextView) bendiView.findViewById(R.id.look);
		bendiLook2 = (CustomFontTextView) bendiView1.findViewById(R.id.look);
		bendiLook3 = (CustomFontTextView) bendiView2.findViewById(R.id.look);
		bendiComment1 = (CustomFontTextView) bendiView.findViewById(R.id.comment);
		bendiComment2 = (CustomFontTextView) bendiView1.findViewById(R.id.comment);
		bendiComment3 = (CustomFontTextView) bendiView2.findViewById(R.id.comment);
		// Every header field is assigned by now, so setHomePageData and the click handlers can use
		// them.
		return head;
	}

	/**
	 * 加载数据
	 */
	void getData() {

		// The home sections are fetched only on a refresh. A load-more leaves the header as it is.
		if (offset == 0) {
			// 请求首页数据
			BeanGetHomePagerData homeBean = new BeanGetHomePagerData();
			// No error listener is passed for this request. Only the news list request reports
			// back to refreshLayout.
			App.getInstance().requestJsonDataGet(homeBean,
					new homePagerDataListener(), null);
		}

		// 请求新闻列表
		if (beanAll == null || beanAll.isEmpty())
			offset = 0;
		BeanGetNewsList bean = new BeanGetNewsList();
		// 第一次拉取加载，显示3条
		bean.number = (offset == 0 ? 3 : number);
		bean.offset = offset;
		// A load-more request is keyed to the timestamp of the first item already held. A refresh
		// sends 0. With no item held the request above fell back to the first page.
		bean.timestamp = (offset == 0 ? 0 : beanAll.get(0).timestamp);
		App.getInstance().requestJsonDataGet(bean, new newsListListener(),
				new errorListener());

	}

	/**
	 * Replaces homeData with the first element of a successful reply and redraws the header from
	 * it.
	 */
	class homePagerDataListener implements
			Response.Listener<BaseBean<GetHomePagerData>> {

		@Override
		public void onResponse(BaseBean<GetHomePagerData> response) {
			if (response.Status == 1 && response.Info != null) {
				// Info is a list, and only its first element is used as the home data.
				homeData = response.Info.get(0);
				setHomePageData();
			}
			//缓存首页请求数据到本地
			CacheData.saveObject(homeData, Constants.GetHomePageData);
		}

	}

	/**
	 * 焦点图及头条部分，本地部分获取后设置数据
	 */
	void setHomePageData() {

		// Each section is checked on its own. A missing or empty section is skipped and its
		// widgets keep what they showed before.
		if (homeData.jiaodiantu != null && homeData.jiaodiantu.size() > 0)
			setAutoPicture();

		// 编辑推荐部分
		if (homeData.tuiguang != null) {
			CustomFontTextView[] biaoqians = {tv_biaoqian1,tv_biaoqian2,tv_biaoqian3};
			CustomFontTextView[] titles = {tv_title1,tv_title2,tv_title3};
			LinearLayout[] layouts = {tuijianLayout1,tuijianLayout2,tuijianLayout3};

			// At most three recommended entries are shown, one per fixed row. Rows beyond the
			// list's size are hidden, so none is left from an earlier reply.
			for (int i = 0; i < (homeData.tuiguang.size() > 3?3:homeData.tuiguang.size()); i++) {
				biaoqians[i].setText(homeData.tuiguang.get(i).catname);
				titles[i].setText(homeData.tuiguang.get(i).title);
				layouts[i].setVisibility(View.VISIBLE);
			}
			// Hides the rows from the list size up to 2. One entry hides rows 1 and 2; three or
			// more leave this loop empty.
			for (int i = homeData.tuiguang.size(); i < 3; i++)
				layouts[i].setVisibility(View.GONE);
		}


		// The section has three fixed slots, so it is filled only when at least three items exist.
		// filled() uses the same test for clicks.
		if (homeData.toutiao != null && homeData.toutiao.size() > 2) {

			// 加载图片
			App.getInstance().loader.displayImage(
					getPicPathForPicSwitch(homeData.toutiao.get(0).thumb),
					toutiaoIV1, options1);
			App.getInstance().loader.displayImage(
					getPicPathForPicSwitch(homeData.toutiao.get(1).thumb),
					toutiaoIV2, options2);
			App.getInstance().loader.displayImage(
					getPicPathForPicSwitch(homeData.toutiao.get(2).thumb),
					toutiaoIV3, options2);

			// content_type must not be null here, since equals is called on it.
			if (homeData.toutiao.get(0).content_type
					.equals("content_zutu"))
				zutuTV1.setVisibility(View.VISIBLE);

			toutiaoTitle1.setText(homeData.toutiao.get(0).title);
			toutiaoTitle2.setText(homeData.toutiao.get(1).title);
			toutiaoTitle3.setText(homeData.toutiao.get(2).title);

			toutiaoBQ1.setText(homeData.toutiao.get(0).catname);
			toutiaoBQ2.setText(homeData.toutiao.get(1).catname);
			toutiaoBQ3.setText(homeData.toutiao.get(2).catname);

			toutiaoLook1.setText(String.valueOf(homeData.toutiao.get(0).views));
			toutiaoLook2.setText(String.valueOf(homeData.toutiao.get(1).views));
			toutiaoLook3.setText(String.valueOf(homeData.toutiao.get(2).views));

			toutiaoComment1.setText(String.valueOf(homeData.toutiao.get(0).comment));
			toutiaoComment2.setText(String.valueOf(homeData.toutiao.get(1).comment));
			toutiaoComment3.setText(String.valueOf(homeData.toutiao.get(2).comment));
		}

		// Same three-item rule as the headline section.
		if (homeData.bendi != null && homeData.bendi.size() > 2) {

			// 加载图片
			App.getInstance().loader.displayImage(
					getPicPathForPicSwitch(homeData.bendi.get(0).thumb),
					bendiIV1, options1);
			App.getInstance().loader.displayImage(
					getPicPathForPicSwitch(homeData.bendi.get(1).thumb),
					bendiIV2, options2);
			App.getInstance().loader.displayImage(
					getPicPathForPicSwitch(homeData.bendi.get(2).thumb),
					bendiIV3, options2);
			if (homeData.bendi.get(0).content_type
					.equals("content_zutu"))
				zutuTV2.setVisibility(View.VISIBLE);

			bendiTitle1.setText(homeData.bendi.get(0).title);
			bendiTitle2.setText(homeData.bendi.get(1).title);
			bendiTitle3.setText(homeData.bendi.get(2).title);

			bendiBQ1.setText(homeData.bendi.get(0).catname);
			bendiBQ2.setText(homeData.bendi.get(1).catname);
			bendiBQ3.setText(homeData.bendi.get(2).catname);

			bendiLook1.setText(String.valueOf(homeData.bendi.get(0).views));
			bendiLook2.setText(String.valueOf(homeData.bendi.get(1).views));
			bendiLook3.setText(String.valueOf(homeData.bendi.get(2).views));

			bendiComment1.setText(String.valueOf(homeData.bendi.get(0).comment));
			bendiComment2.setText(String.valueOf(homeData.bendi.get(1).comment));
			bendiComment3.setText(String.valueOf(homeData.bendi.get(2).comment));
		}

		// 专题可能有多个
		if (homeData.zhuanti != null && homeData.zhuanti.size() > 0)
			setAutoPicture1();

		// 专题可能有多个
		if (homeData.zhuanti_1 != null && homeData.zhuanti_1.size() > 0)
			setAutoPicture2();

	}

	/**
	 * 设置首页焦点图
	 */
	void setAutoPicture() {

		// 标题赋值
		pictureTitle.setText(homeData.jiaodiantu
				.get(autoPager.getCurrentItem() % homeData.jiaodiantu.size()).title);

		// Rebuilds one dot per picture and checks the one matching the shown picture.
		dots(dot, homeData.jiaodiantu.size(), autoPager.getCurrentItem()
				% homeData.jiaodiantu.size());

		// A fresh view list on each call, so a new reply replaces the old pictures.
		ArrayList<View> views = new ArrayList<View>();
		for (GetHomePagerData.HomePagerData data : homeData.jiaodiantu) {

			ImageView imageView = new ImageView(context);
			// Each picture is screen-wide at 7/10 height: 756 high on a 1080-pixel screen.
			imageView.setLayoutParams(new ViewGroup.LayoutParams(App.getInstance()
					.getScreenWidth(),App.getInstance()
					.getScreenWidth()*7/10));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Each listener holds its own picture's data, so a tap opens that picture's target.
			imageView.setOnClickListener(new pictureOnClick(data));
			App.getInstance().loader
					.displayImage(getPicPathForPicSwitch(data.thumb), imageView,options);
			views.add(imageView);
			// The adapter gets the growing list after each image, so after the loop it holds every
			// picture.
			pictureAdapter1.notifyDataSetChanged(views);
		}
		autoPager.setVisibility(View.VISIBLE);
		// Auto-scroll starts only when the pager is not already scrolling and has more than one
		// child.
		if (!autoPager.isAutoScroll() && autoPager.getChildCount() > 1) {
			autoPager.setInterval(4000);
			autoPager.startAutoScroll(3000);
		}
	}

	/**
	 * 首页专题图
	 */
	void setAutoPicture1() {

		ArrayList<View> views = new ArrayList<View>();
		for (GetHomePagerData.HomePagerData data : homeData.zhuanti) {

			ImageView imageView = new ImageView(context);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Topic pictures open the topic screen by special_id instead of going through
			// goToNewsDetail.
			imageView.setOnClickListener(new zhuanTiPictureOnClick(data));
			App.getInstance().loader
					.displayImage(getPicPathForPicSwitch(data.thumb), imageView,options);
			views.add(imageView);
			pictureAdapter2.notifyDataSetChanged(views);
		}
		lineAuto1.setVisibility(View.VISIBLE);
		autoPager1.setVisibility(View.VISIBLE);
		// Unlike the focus carousel, this does not check isAutoScroll before starting.
		if (autoPager1.getChildCount() > 1) {
			autoPager1.setInterval(4000);
			autoPager1.startAutoScroll(3000);
		}

	}

	/**
	 * 首页第二组专题图
	 */
	void setAutoPicture2() {

		ArrayList<View> views = new ArrayList<View>();
		for (GetHomePagerData.HomePagerData data : homeData.zhuanti_1) {

			ImageView imageView = new ImageView(context);
			ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			imageView.setLayoutParams(layoutParams);
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setOnClickListener(new zhuanTiPictureOnClick(data));
			App.getInstance().loader
					.displayImage(getPicPathForPicSwitch(data.thumb), imageView,options);
			views.add(imageView);
			pictureAdapter3.notifyDataSetChanged(views);
		}
		lineAuto2.setVisibility(View.VISIBLE);
		autoPager2.setVisibility(View.VISIBLE);
		if (autoPager2.getChildCount() > 1) {
			autoPager2.setInterval(4000);
			autoPager2.startAutoScroll(3000);
		}

	}

	/**
	 * 动态生成焦点图下面的焦点
	 * 
	 */
	void dots(RadioGroup tabDot, int length, int position) {
		// The check is cleared before the buttons are removed, so no stale checked id remains.
		tabDot.clearCheck();
		tabDot.removeAllViews();
		// Each dot is a square as wide as the red circle drawable, with 2 dp margins on both
		// sides.
		int width = tabDot.getContext().getResources()
				.getDrawable(R.drawable.banner_circle_red).getIntrinsicWidth();
		int margin = DisplayUtil.dp2px(tabDot.getContext(), 2);
		for (int i = 0; i < length; i++) {
			RadioButton dots = new RadioButton(tabDot.getContext());
			// Not clickable, so the dots only reflect the pager and never drive it.
			dots.setClickable(false);
			// Ids run from 0 to length-1, so check(position) selects a dot by picture index.
			dots.setId(i);
			dots.setButtonDrawable(R.drawable.radiogroup_zhishi);
			RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(width, width);
			layoutParams.rightMargin = margin;
			layoutParams.leftMargin = margin;
			dots.setLayoutParams(layoutParams);
			tabDot.addView(dots);
		}
		tabDot.check(position);

	}

	/**
	 * 焦点图滑动监听
	 * 
	 */
	class autoPagerChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int state) {

		}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {

			// Same modulo mapping as setAutoPicture: page 5 with 3 pictures shows title and dot 2.
			pictureTitle.setText(homeData.jiaodiantu.get(
					position % homeData.jiaodiantu.size()).title);
			dot.check(position % homeData.jiaodiantu.size());
		}

	}

	/**
	 * 获取新闻列表
	 */
	class newsListListener implements
			Response.Listener<BaseBean<GetNewsListBean>> {

		@Override
		public void onResponse(BaseBean<GetNewsListBean> response) {

			if (response.Status == 1 && response.Info != null) {
				// A load-more appends to the list already held. A refresh replaces the list with
				// the reply.
				if (offset>0) {
					beanAll.addAll(response.Info);
				}else {
					beanAll = response.Info;
				}
				// The whole list is handed over, not just the new page.
				adapter.addData(beanAll);

				//缓存首页新闻列表到本地
				CacheData.saveObjectList(beanAll, Constants.GetNewsListData);
				
			}
			// offset tells which gesture to finish: 0 finishes the pull-to-refresh, anything
			// else finishes the load-more. A response whose Status is not 1 finishes it as failed.
			if (offset == 0)
				refreshLayout.refreshFinish(response.Status == 1 ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);
			else
				refreshLayout.loadmoreFinish(response.Status == 1 ? PullToRefreshLayout.SUCCEED : PullToRefreshLayout.FAIL);

		}

	}

	/**
	 * Handles a failed news list request only; home requests pass no error listener.
	 */
	class errorListener implements Response.ErrorListener {

		@Override
		public void onErrorResponse(VolleyError error) {
			// Code 1 reports failure to the refresh layout, while the success path passes 0. A
			// failed load-more steps offset back, so the next one asks for the same page again.
			if (offset == 0)
				refreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
			else {
				refreshLayout.loadmoreFinish(PullToRefreshLayout.FAIL);
				// Reverses the step onLoadMore took. An offset of 3 means the first load-more
				// failed, so it goes back to 0; otherwise number is taken off, e.g. 13 becomes 3.
				offset -= (offset == 3 ? 3 : number);
			}

		}

	}

	/**
	 * 首页焦点图类型
	 * 
	 */
	class pictureOnClick implements View.OnClickListener {

		/**
		 * The focus picture this listener opens, fixed when the ImageView is built.
		 */
		GetHomePagerData.HomePagerData data;

		public pictureOnClick(GetHomePagerData.HomePagerData data) {
			this.data = data;
		}

		@Override
		public void onClick(View v) {
			goToNewsDetail(data.content_id, data.thumb, data.content_type,
					data.is_link, data.internal_type, data.internal_id, data.link_url);

		}

	}

	/**
	 * 首页专题图类型
	 * 
	 */
	class zhuanTiPictureOnClick implements View.OnClickListener {

		GetHomePagerData.HomePagerData data;

		public zhuanTiPictureOnClick(GetHomePagerData.HomePagerData data) {
			this.data = data;
		}

		@Override
		public void onClick(View v) {

			// Only special_id is passed on; is_link and the content type play no part here.
			ActivityNewsSpecial_.intent(context).extra("special_id",data.special_id)
					.start();

		}
	}

	/**
	 * Opens the news item under the tapped row. position 0 is the header, so position 1 maps to
	 * beanAll index 0.
	 */
	private class itemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			goToNewsDetail(beanAll.get(position - 1).content_id,
					beanAll.get(position - 1).thumb,
					beanAll.get(position - 1).content_type,
					beanAll.get(position - 1).is_link,
					beanAll.get(position - 1).internal_type,
					beanAll.get(position - 1).internal_id,
					beanAll.get(position - 1).link_url);
		}

	}

	/**
	 * 头条部分及本地部分条目点击事件
	 * 
	 */
	class newsItem implements View.OnClickListener {

		/**
		 * 0 or 1 picks headline items 1 or 2; 2 or 3 picks local items 1 or 2.
		 */
		int type;

		public newsItem(int type) {
			this.type = type;
		}

		@Override
		public void onClick(View v) {
			// These listeners only serve the second and third items of each section. type 0 and 1
			// open headline items 1 and 2, and type 2 and 3 open local items 1 and 2. Item 0 of
			// each section is handled by onClick through the section layout's id. A section not
			// filled yet (offline with no cache) opens nothing.
			if (homeData == null || !filled(type < 2 ? homeData.toutiao : homeData.bendi))
				return;
			switch (type) {
			case 0:
				goToNewsDetail(homeData.toutiao.get(1).content_id,
						homeData.toutiao.get(1).thumb,
						homeData.toutiao.get(1).content_type,
						homeData.toutiao.get(1).is_link,
						homeData.toutiao.get(1).internal_type,
						homeData.toutiao.get(1).internal_id,
						homeData.toutiao.get(1).link_url);
				break;
			case 1:
				goToNewsDetail(homeData.toutiao.get(2).content_id,
						homeData.toutiao.get(2).thumb,
						homeData.toutiao.get(2).content_type,
						homeData.toutiao.get(2).is_link,
						homeData.toutiao.get(2).internal_type,
						homeData.toutiao.get(2).internal_id,
						homeData.toutiao.get(2).link_url);
				break;
			case 2:
				goToNewsDetail(homeData.bendi.get(1).content_id,
						homeData.bendi.get(1).thumb,
						homeData.bendi.get(1).content_type,
						homeData.bendi.get(1).is_link,
						homeData.bendi.get(1).internal_type,
						homeData.bendi.get(1).internal_id,
						homeData.bendi.get(1).link_url);
				break;
			case 3:
				goToNewsDetail(homeData.bendi.get(2).content_id,
						homeData.bendi.get(2).thumb,
						homeData.bendi.get(2).content_type,
						homeData.bendi.get(2).is_link,
						homeData.bendi.get(2).internal_type,
						homeData.bendi.get(2).internal_id,
						homeData.bendi.get(2).link_url);
				break;
			default:
				break;
			}
		}

	}

	/**
	 * Whether setHomePageData has filled a headline or local section: it needs three items.
	 */
	boolean filled(List<GetHomePagerData.HomePagerData> section) {
		return section != null && section.size() > 2;
	}

	/**
	 * 编辑推荐、头条及本地部分首条点击事件
	 * see: {@link newsItem}
	 */
	@Override
	public void onClick(View v) {
		// Recommended rows index into tuiguang directly. setHomePageData shows a row only when its
		// index is below the tuiguang size, so a visible row has its entry.
		switch (v.getId()) {
		case R.id.tuijianLayout1:
			//编辑推荐条目点击
			goToNewsDetail(homeData.tuiguang.get(0).content_id,
					homeData.tuiguang.get(0).thumb,
					homeData.tuiguang.get(0).content_type,
					homeData.tuiguang.get(0).is_link,
					homeData.tuiguang.get(0).internal_type,
					homeData.tuiguang.get(0).internal_id,
					homeData.tuiguang.get(0).link_url);
			break;
		case R.id.tuijianLayout2:
			//编辑推荐条目点击
			goToNewsDetail(homeData.tuiguang.get(1).content_id,
					homeData.tuiguang.get(1).thumb,
					homeData.tuiguang.get(1).content_type,
					homeData.tuiguang.get(1).is_link,
					homeData.tuiguang.get(1).internal_type,
					homeData.tuiguang.get(1).internal_id,
					homeData.tuiguang.get(1).link_url);
			break;
		case R.id.tuijianLayout3:
			//编辑推荐条目点击
			goToNewsDetail(homeData.tuiguang.get(2).content_id,
					homeData.tuiguang.get(2).thumb,
					homeData.tuiguang.get(2).content_type,
					homeData.tuiguang.get(2).is_link,
					homeData.tuiguang.get(2).internal_type,
					homeData.tuiguang.get(2).internal_id,
					homeData.tuiguang.get(2).link_url);
			break;
		case R.id.toutiaoLayout:
			// Headline item 0 is opened only once setHomePageData could have filled the section.
			if (homeData == null || !filled(homeData.toutiao))
				break;
			goToNewsDetail(homeData.toutiao.get(0).content_id,
					homeData.toutiao.get(0).thumb,
					homeData.toutiao.get(0).content_type,
					homeData.toutiao.get(0).is_link,
					homeData.toutiao.get(0).internal_type,
					homeData.toutiao.get(0).internal_id,
					homeData.toutiao.get(0).link_url);
			break;
		case R.id.bendiLayout:
			if (homeData == null || !filled(homeData.bendi))
				break;
			goToNewsDetail(homeData.bendi.get(0).content_id,
					homeData.bendi.get(0).thumb,
					homeData.bendi.get(0).content_type,
					homeData.bendi.get(0).is_link,
					homeData.bendi.get(0).internal_type,
					homeData.bendi.get(0).internal_id,
					homeData.bendi.get(0).link_url);
			break;
		default:
			break;
		}
	}

	/**
	 * 新闻条目点击事件
	 * 
	 * @param content_id
	 * @param type
	 */
	void goToNewsDetail(String content_id, String imagepath, String type,int is_link,String internal_type,String internal_id,String path) {
		// is_link equal to 1 opens link_url in the web screen and ignores every other argument.
		if(is_link == 1){
			ActivityWeb_.intent(this).extra("url", path).start();
		}else{
			//内链类型：especial 专题  activity 活动  live 直播 scene 场景 content_hybrid 图文 content_zutu  content_content

			switch (internal_type) {
				case "especial":
					ActivityNewsSpecial_.intent(context).extra("special_id", internal_id).start();
					return;
				case "activity":
					ActivityMoveActiveDetails_.intent(context).extra("activity_id", internal_id).start();
					return;
				case "live":
					ActivityMoveMeetingDetails_.intent(context).extra("live_id", internal_id).start();
					return;
				case "scene":
					ActivityMoveSceneDetails_.intent(context).extra("scene_id", internal_id).start();
					return;
				case "content_hybrid":
					// content_hybrid and content_content open the same details screen;
					// content_content also passes the image path.
					ActivityNewsDetails_.intent(context).extra("content_id", internal_id).start();
					return;
				case "content_zutu":
					ActivityNewsPicture_.intent(context).extra("content_id",internal_id).start();
					return;
				case "content_content":
					ActivityNewsDetails_.intent(context).extra("content_id", internal_id)
							.extra("imagepath", imagepath).start();
					return;
			}

		// This switch uses content_id instead of internal_id. Content types outside these three
		// cases open nothing.
		switch (type) {
		case "content_hybrid":
			ActivityNewsDetails_.intent(context).extra("content_id", content_id)
					.start();
			break;
		case "content_zutu":
			ActivityNewsPicture_.intent(context).extra("content_id",
					content_id).start();
			break;
		case "content_content":
			ActivityNewsDetails_.intent(context).extra("content_id", content_id)
					.extra("imagepath", imagepath).start();
			break;
		default:
			break;
			}
		}
	}

	/**
	 * 加载更多及刷新监听
	 * 
	 */
	class refreshListener implements PullToRefreshLayout.OnRefreshListener {

		/**
		 * A pull resets to the first page, and getData then also reloads the home sections.
		 */
		@Override
		// 刷新监听
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			offset = 0;
			getData();
		}

		@Override
		// 加载更多
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
			// The first page requests 3 items, so the first load-more steps offset by 3 and every
			// later one by number. With number = 10, offset goes 0 → 3 → 13 → 23.
			offset += (offset == 0 ? 3 : number);// 第一次拉取加载，显示3条
			getData();
		}

	}

	/**
	 * One receiver serves both registered actions and tells them apart by action string.
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				
				//字体更改
				if (intent.getAction().equals(Constants.SetFontIntent)) {
					// Setting the adapter again makes the list ask it for every row again. Header
					// text views are not rebuilt that way, so they get the typeface directly
					// below.
					listView.setAdapter(adapter);
					if (App.getInstance().isSystemFont()) {
						// With the system font chosen, every collected header view returns to
						// Typeface.DEFAULT; otherwise they all get App's mFont.
						for (CustomFontTextView font : fontCustomFontTextViews) {
							font.setTypeface(Typeface.DEFAULT);
						}
							
					} else {
						Typeface face = App.getInstance().mFont;
						for (CustomFontTextView font : fontCustomFontTextViews) {
							font.setTypeface(face);
						}
					}
				
					// 滑动置顶
				} else if(intent.getAction().equals(Constants.SendScrollTop)) {
						// Position 0 is the header, so this scrolls to the very top of the screen.
						listView.setSelection(0);
				}

			}

		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Registered once here and unregistered in onDestroy.
		getActivity().registerReceiver(receiver,
				new IntentFilter(Constants.SetFontIntent));
		// The same receiver is registered a second time with the other action's filter.
		getActivity().registerReceiver(receiver,
				new IntentFilter(Constants.SendScrollTop));
	}

	@Override
	public void onResume() {
		super.onResume();
		// Removing first keeps autoPC from being attached twice across pause and resume. It keeps
		// the title and dots in step with the pager.
		autoPager.removeOnPageChangeListener(autoPC);
		autoPager.setOnPageChangeListener(autoPC);
		// Auto-scroll restarts only when the focus carousel has pictures.
		if (autoPager != null && autoPager.getChildCount() > 0) {
			autoPager.startAutoScroll(3000);
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		App.getInstance().requestCancle(this);
		if (receiver != null) {
			// unregisterReceiver throws IllegalArgumentException for a receiver that is not
			// registered. That exception is caught and ignored here.
			try {
				getActivity().unregisterReceiver(receiver);
			} catch (IllegalArgumentException e) {

			}
		}
	}

	/***
	 * 根据无图设置获取图片path
	 * 
	 * @param path
	 * @return
	 */
	private String getPicPathForPicSwitch(String path) {
		// With the no-picture setting on, an empty path is passed, and the image loader shows the
		// empty-URI drawable set in the display options.
		return App.getInstance().noPic() ? "" : path;
	}
	
	//保存fragment所依附的context
	private Context context;
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		this.context = context;
	}

}
