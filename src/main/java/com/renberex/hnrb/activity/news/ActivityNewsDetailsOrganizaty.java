/*
 * Shows one article in a WebView under a header for the category it belongs to, with subscribe,
 * favourite, like, font, comment and share actions. afterViews runs the setup once, then GetData
 * sends four requests: category info, article details, related items and hot comments. Each reply
 * goes to its own listener class, which fills its own views, so the replies can arrive in any
 * order. The details reply is stored in newsDetials, which the comment, share and author handlers
 * read later. A JavaScript bridge named "imagelistner" sends taps on article images to the picture
 * viewer.
 */
package com.renberex.hnrb.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.adapter.NewsHotCommentsListAdapter;
import com.renberex.hnrb.requestbean.BeanGetAboutNewsList;
import com.renberex.hnrb.requestbean.BeanGetCancelOrder;
import com.renberex.hnrb.requestbean.BeanGetMakeOrder;
import com.renberex.hnrb.requestbean.BeanGetNewsDetials;
import com.renberex.hnrb.requestbean.BeanGetNewsHotListComment;
import com.renberex.hnrb.requestbean.BeanGetPoliticsInfo;
import com.renberex.hnrb.requestbean.BeanSetAddFavourite;
import com.renberex.hnrb.requestbean.BeanSetCancelFavourite;
import com.renberex.hnrb.requestbean.BeanSetNewsZan;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetAboutNewsListBean;
import com.renberex.hnrb.responbean.GetNewsDetialsBean;
import com.renberex.hnrb.responbean.GetNewsHotCommentListBean;
import com.renberex.hnrb.responbean.GetPoliticsInfoBean;
import com.renberex.hnrb.responbean.GetStatusBean;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.NoScrollListView;
import com.renberex.hnrb.view.NotifyingScrollView;
import com.renberex.hnrb.view.dialog.FontDialog;
import com.renberex.hnrb.weight.dialog.ShareDataDialog;
import com.renberex.hnrb.weight.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@EActivity(R.layout.activity_news_details_organizaty)
public class ActivityNewsDetailsOrganizaty extends Activity implements
		View.OnClickListener, ShareDialog.ShareListener,
		NotifyingScrollView.OnScrollChangedListener {

	@ViewById
	ImageView img_top;
	@ViewById
	CustomFontTextView name_title, num_title;
	@ViewById
	NoScrollListView commentListView;

	@ViewById
	CheckedTextView subscibe;

	/**
	 * Category id passed in by the caller; the subscribe and unsubscribe requests and every
	 * category-info request use it.
	 */
	@Extra("cat_id")
	String cat_id;

	/**
	 * Subscribing needs a logged-in user; otherwise the login screen opens. The current checked
	 * state picks the request: checked means already subscribed, so setFalse cancels, and
	 * unchecked calls setTrue.
	 */
	@Click
	void subscibe() {
		if (!App.getInstance().isLogin()) {
			ActivityLogin_.intent(this).start();
		} else {
			if (subscibe.isChecked()) {
				setFalse();
			} else {
				setTrue();
			}
		}
	}

	/**
	 * 取消订阅
	 */
	public void setFalse() {
		BeanGetCancelOrder bean = new BeanGetCancelOrder();
		bean.cat_id = cat_id;
		// A cancel reply goes to cancelOrderListener, which unchecks the box and reloads the
		// category info.
		App.getInstance().requestJsonDataGet(bean, new cancelOrderListener(), null);
	}

	/**
	 * 订阅
	 */
	public void setTrue() {
		BeanGetMakeOrder bean = new BeanGetMakeOrder();
		bean.cat_id = cat_id;
		// A subscribe reply goes to makeOrderListener, which checks the box and reloads the
		// category info.
		App.getInstance().requestJsonDataGet(bean, new makeOrderListener(), null);
	}

	/** 热点评论适配器 */
	NewsHotCommentsListAdapter adapter;

	/**
	 * Article id used by the details, related, hot-comment, favourite and like requests, and
	 * passed to the comment adapter.
	 */
	@Extra("content_id")
	String content_id;

	/**
	 * Injected but never read; detialsListener checks the intent for the "isZhengKu" extra
	 * directly instead.
	 */
	@Extra("isZhengKu")
	boolean isZhengKu;

	@ViewById
	CustomFontTextView title;

	@ViewById
	CustomFontTextView time;

	@ViewById
	CustomFontTextView comment;

	@ViewById
	CustomFontTextView catname;

	@ViewById
	CustomFontTextView editor;

	@ViewById
	WebView webView;

	/**
	 * Null until detialsListener gets a reply with Status 1; comment, loadMoreComment, share and
	 * goShare test for null first.
	 */
	GetNewsDetialsBean newsDetials;

	/**
	 * 推广信息
	 */
	@ViewById
	LinearLayout tuiguangLayout;

	@ViewById
	ImageView tuiguangIV;

	@ViewById
	CustomFontTextView tuiguangTitle;
	/**
	 * 相关稿件
	 */

	@ViewById
	LinearLayout aboutNews;

	@ViewById
	LinearLayout aboutLayout1, aboutLayout2, aboutLayout3;

	@ViewById
	CustomFontTextView aboutTitle1, aboutTitle2, aboutTitle3;

	/**
	 * Replaced wholesale by aboutListener; onClick indexes it by which related row was tapped.
	 */
	ArrayList<GetAboutNewsListBean> aboutList = new ArrayList<GetAboutNewsListBean>();

	/**
	 * 作者信息展示
	 */
	@ViewById
	LinearLayout authorLayout;

	@ViewById
	FrameLayout authorFrame1, authorFrame2, authorFrame3;

	@ViewById
	CircularImage authorIV1, authorIV2, authorIV3;

	@ViewById
	CustomFontTextView authorType1, authorType2, authorType3;

	@ViewById
	CustomFontTextView authorName1, authorName2, authorName3;

	/**
	 * 工具条 收藏 字体 评论 点赞 分享
	 */

	@ViewById
	NotifyingScrollView scrollView;

	@ViewById
	View bottomView;
	@ViewById
	CheckedTextView collection, zan;

	@ViewById
	CustomFontTextView zanNum;

	@ViewById
	CustomFontTextView commentNum;

	@ViewById
	FrameLayout zutuFragment;

	@ViewById
	ImageView zutuIV;

	@ViewById
	CustomFontTextView zutuTV;

	@ViewById
	FrameLayout layout_comment;
	@ViewById
	FrameLayout layout_zan;

	@ViewById
	LinearLayout hotCommentLayout;

	@ViewById
	CustomFontTextView loadMoreComment;

	@AfterViews
	void afterViews() {
		// isFrist makes the setup run only once, so a repeated call does not register listeners or
		// send the requests a second time.
		if (!isFrist) {
			// The pic_24 options are used for author avatars and the category header image.
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pic_24)
					.showImageForEmptyUri(R.drawable.pic_24)
					.showImageOnFail(R.drawable.pic_24).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();

			// Built here but not used by any code in this class.
			options1 = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.guanggao)
					.showImageForEmptyUri(R.drawable.guanggao)
					.showImageOnFail(R.drawable.guanggao).cacheInMemory(true)
					.cacheOnDisk(true).considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565).build();
			scrollView.setOnScrollChangedListener(this);
			setWebView(webView);

			adapter = new NewsHotCommentsListAdapter(this, content_id);
			commentListView.setAdapter(adapter);
			commentListView.setVisibility(View.GONE);
			// Sizes the promotion image to the screen width minus 20 px, with a height of 31% of
			// that. For example, a 1080 px screen gives a width of 1060 and a height of
			// 1060*31/100 = 328 after integer division.
			tuiguangIV.getLayoutParams().width = App.getScreenWidth() - 20;
			tuiguangIV.getLayoutParams().height = (App.getScreenWidth() - 20)
					* 31 / 100;
			authorFrame1.setOnClickListener(this);
			authorFrame2.setOnClickListener(this);
			authorFrame3.setOnClickListener(this);
			// Requests go out before the bridge is added, but any page can only arrive through a
			// later reply, so the bridge exists before the first load.
			GetData();
			webView.addJavascriptInterface(new openImages(), "imagelistner");
			isFrist = true;
		}
	}

	/**
	 * JavaScript must be enabled for the injected scripts and the image bridge to work. The
	 * default font size is taken from the app setting, which FontDialog can change later. When the
	 * app's no-picture mode is on, images are not loaded automatically.
	 */
	private void setWebView(WebView webView) {
		webView.getSettings().setDefaultFontSize(
				App.getInstance().getSize());
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setDefaultFontSize(
				App.getInstance().getSize());
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultFontSize(
				App.getInstance().getSize());
		webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		webView.getSettings().setLayoutAlgorithm(
				WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if (App.noPic()) {
			webView.getSettings().setLoadsImagesAutomatically(false);
		}

		webView.setWebChromeClient(wcc);
		webView.setWebViewClient(wvc);
	}

	DisplayImageOptions options;
	DisplayImageOptions options1;
	boolean isFrist = false;
	/**
	 * Keeps link navigation inside this WebView and adds the image click handlers after each page
	 * finishes.
	 */
	WebViewClient wvc = new WebViewClient() {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// The bridge is removed before the link loads, so pages reached through a link do not
			// send image taps to the picture viewer.
			view.removeJavascriptInterface("imagelistner");
			view.loadUrl(url);
			// Returning true tells the WebView that the load was handled here, since loadUrl was
			// just called.
			return true;
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			addImageClickListner();
		}
	};
	/**
	 * Runs the paragraph script through a javascript: URL at every progress update, so it runs
	 * many times during one page load.
	 */
	WebChromeClient wcc = new WebChromeClient() {
		String js = " var plist = document.getElementsByTagName(\"p\");"
				+ "for(var i=0;i<plist.length;i++){"
				+ "plist.item(i).style.line-height = \"200%\";" + "}";

		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			view.loadUrl("javascript:" + js);
		}
	};

	/**
	 * Called from onPageFinished, so it only finds images that are in the page when loading ends.
	 * It collects every image source into one array, so each tap passes the tapped URL together
	 * with the full list.
	 */
	private void addImageClickListner() {
		// 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去
		webView.loadUrl("javascript:(function(){"
				+ "var objs = document.getElementsByTagName(\"img\"); "
				+ "var imgs = new Array() ;"
				+ "for(var i=0;i<objs.length;i++)  {"
				+ "imgs.push(objs[i].src); "
				+ "   objs[i].onclick=function()  " + "     {  "
				+ "         window.imagelistner.openImage(this.src,imgs);  "
				+ "     }  " + "}" + "})()");
	}

	public class openImages {
		public openImages() {

		}

		/**
		 * The WebView calls this on one of its own threads, not the main thread. It only starts
		 * the picture activity with the tapped URL and the full image list.
		 */
		@JavascriptInterface
		public void openImage(String img, String[] objImg) {
			ActivityNewsDetailsPicture_.intent(ActivityNewsDetailsOrganizaty.this)
					.extra("pictureUrl", img).extra("objImgUrl", objImg).start();
		}
	}

	/**
	 * The four requests are independent and none waits for another. Category info and details go
	 * through requestJsonDataGetClass because their replies use BaseBean1; related items and
	 * comments go through requestJsonDataGet and use BaseBean.
	 */
	void GetData() {
		BeanGetPoliticsInfo info = new BeanGetPoliticsInfo();
		info.cat_id = cat_id;
		App.getInstance().requestJsonDataGetClass(info, new InfoListener(), null);
		BeanGetNewsDetials bean = new BeanGetNewsDetials();
		bean.content_id = content_id;
		App.getInstance().requestJsonDataGetClass(bean, new detialsListener(),
				null);
		BeanGetAboutNewsList bean2 = new BeanGetAboutNewsList();
		bean2.content_id = content_id;
		App.getInstance().requestJsonDataGet(bean2, new aboutListener(), null);
		BeanGetNewsHotListComment bean3 = new BeanGetNewsHotListComment();
		bean3.content_id = content_id;
		App.getInstance().requestJsonDataGet(bean3, new commentListener(), null);
	}

	void setTuiguangView() {

	}

	/**
	 * Does nothing when there is no author list. Otherwise it shows the author bar and fills
	 * frames 1 to 3 in list order, one frame per author for lists of one, two or three.
	 */
	void setAuthor() {
		if (newsDetials.author != null && newsDetials.author.size() > 0) {
			authorLayout.setVisibility(View.VISIBLE);
		} else {
			return;
		}
		switch (newsDetials.author.size()) {
		case 1:
			setAuthorMessage(authorFrame1, authorIV1, authorType1, authorName1,
					newsDetials.author.get(0));
			break;
		case 2:
			setAuthorMessage(authorFrame1, authorIV1, authorType1, authorName1,
					newsDetials.author.get(0));
			setAuthorMessage(authorFrame2, authorIV2, authorType2, authorName2,
					newsDetials.author.get(1));
			break;
		case 3:
			setAuthorMessage(authorFrame1, authorIV1, authorType1, authorName1,
					newsDetials.author.get(0));
			setAuthorMessage(authorFrame2, authorIV2, authorType2, authorName2,
					newsDetials.author.get(1));
			setAuthorMessage(authorFrame3, authorIV3, authorType3, authorName3,
					newsDetials.author.get(2));
			break;

		default:
			break;
		}
	}

	/**
	 * Makes the frame visible, which is the only place the author frames are shown. That is why
	 * onClick can index the author list for any frame the user is able to tap.
	 */
	void setAuthorMessage(FrameLayout fl, CircularImage photo,
			CustomFontTextView tv, CustomFontTextView name,
			GetNewsDetialsBean.author author) {
		fl.setVisibility(View.VISIBLE);
		App.getInstance().loader.displayImage(author.avatar, photo, options);
		tv.setText(author.type_name);
		name.setText(author.name);
	}

	/**
	 * Registers this activity as the row's click listener; onClick maps the row id back to the
	 * same aboutList index.
	 */
	void setAboutView(LinearLayout ll, CustomFontTextView title,
			GetAboutNewsListBean item) {
		ll.setVisibility(View.VISIBLE);

		ll.setOnClickListener(this);
		title.setText(item.title);
	}

	@Click
	void back() {
		finish();
	}

	@Click
	void font() {
		// The dialog gets the WebView so it can change the article's text size directly.
		FontDialog fontDialog = new FontDialog(this, webView);
		fontDialog.show();
	}

	@Click
	void collection() {
		BeanSetAddFavourite bean;

		// Checked means the article is already a favourite, so the cancel request is sent. The
		// same flag goes to both listeners so their failure toasts name the right action.
		if (!App.getInstance().isLogin()) {
			ActivityLogin_.intent(this).start();
		} else {
			if (collection.isChecked()) {
				BeanSetCancelFavourite bean1 = new BeanSetCancelFavourite();
				bean1.content_id = content_id;
				App.getInstance().requestJsonDataGet(bean1,
						new favouriteListener(true), new errorListener(true));
			} else {
				bean = new BeanSetAddFavourite();
				bean.content_id = content_id;
				App.getInstance().requestJsonDataGet(bean,
						new favouriteListener(false), new errorListener(false));
			}

		}

	}

	@Click
	void comment() {
		if (newsDetials != null)
			ActivityNewsComments_.intent(this)
					.extra("titles", newsDetials.title)
					.extra("content_id", newsDetials.content_id).start();
	}

	@Click
	void zan() {
		// A like cannot be undone here: once checked, tapping does nothing, and only an unchecked
		// box sends the like request.
		if (zan.isChecked()) {

		} else {
			BeanSetNewsZan bean = new BeanSetNewsZan();
			bean.content_id = content_id;
			App.getInstance().requestJsonDataGet(bean, new zanNewsListener(),
					null);
		}
	}

	String shareImageUrl = "";

	@Click
	void share() {
		if (newsDetials == null) {
			ToastUtil.showToast("分享失败");
		} else {

			// The share image is found once and cached in shareImageUrl for later shares. The loop
			// takes the abs:src of the first src-bearing element if it is an img, and stops at the
			// first element that does not meet the test.
			if (shareImageUrl == "") {
				org.jsoup.nodes.Document document = Jsoup
						.parse(newsDetials.content);
				Elements elements = document.select("[src]");
				for (Element addr : elements) {
					if (shareImageUrl == "" && addr.tagName().equals("img")) {
						shareImageUrl = addr.attr("abs:src");
						System.err.println(shareImageUrl);
					} else {
						break;
					}
				}
			}

			// The dialog is built fresh on each tap, so the isShowing check always passes and the
			// dialog is shown.
			final ShareDialog dialog = new ShareDialog(this,
					ShareDataDialog.initShareData(this, newsDetials.title,
							newsDetials.brief, shareImageUrl, newsDetials.url,
							null, "100"));

			if (!dialog.isShowing()) {
				dialog.show();
			}

		}
	}

	@Click
	void sina() {
		goShare(YtPlatform.PLATFORM_SINAWEIBO);
	}

	@Click
	void wechat() {
		goShare(YtPlatform.PLATFORM_WECHAT);
	}

	@Click
	void friend() {
		goShare(YtPlatform.PLATFORM_WECHATMOMENTS);
	}

	/**
	 * Shares straight to one platform without showing a dialog. A ShareDialog is still built so
	 * its listener can be passed to YtCore, and setShareListener(this) routes the success callback
	 * to setShare. The image lookup is the same first-element rule used by share.
	 */
	void goShare(YtPlatform p) {
		if (newsDetials == null) {
			ToastUtil.showToast("分享失败");
			return;
		}
		if (shareImageUrl == "") {
			org.jsoup.nodes.Document document = Jsoup
					.parse(newsDetials.content);
			Elements elements = document.select("[src]");
			for (Element addr : elements) {
				if (shareImageUrl == "" && addr.tagName().equals("img")) {
					shareImageUrl = addr.attr("abs:src");
				} else {
					break;
				}
			}
		}
		ShareDialog dialog = new ShareDialog(this, ShareDataDialog
				.initShareData(this, newsDetials.title, newsDetials.brief,
						shareImageUrl, newsDetials.url, null, "100"));
		dialog.setShareListener(this);
		YtCore.getInstance()
				.share(this,
						p,
						dialog.listener,
						ShareDataDialog.initShareData(this, newsDetials.title,
								newsDetials.brief, shareImageUrl,
								newsDetials.url, null, "100"));
	}

	@Click
	void loadMoreComment() {
		if (newsDetials != null)
			ActivityNewsComments_.intent(this)
					.extra("titles", newsDetials.title)
					.extra("content_id", newsDetials.content_id).start();
	}

	@Click
	void zutuIV() {
		// Passes the whole details bean, which is null if the details reply has not arrived yet.
		ActivityNewsPicture_.intent(this).extra("detials", newsDetials).start();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Stops any pending load and destroys the WebView when the activity ends, which also drops
		// the JavaScript bridge.
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}

	}

	@Override
	public void onClick(View v) throws NullPointerException {
		// Author frames open the author page by author_id, and related rows open by content type.
		// The list indexes match the frames and rows that setAuthorMessage and setAboutView made
		// visible.
		switch (v.getId()) {
		case R.id.authorFrame1:
			ActivityAuthor_.intent(this)
					.extra("author_id",
							newsDetials.author.get(0).author_id).start();
			break;
		case R.id.authorFrame2:
			ActivityAuthor_.intent(this)
					.extra("author_id",
							newsDetials.author.get(1).author_id).start();
			break;
		case R.id.authorFrame3:
			ActivityAuthor_.intent(this)
					.extra("author_id",
							newsDetials.author.get(2).author_id).start();
			break;
		case R.id.aboutLayout1:
			goNewDetails(aboutList.get(0).content_id,
					aboutList.get(0).content_type);
			break;
		case R.id.aboutLayout2:
			goNewDetails(aboutList.get(1).content_id,
					aboutList.get(1).content_type);
			break;
		case R.id.aboutLayout3:
			goNewDetails(aboutList.get(2).content_id,
					aboutList.get(2).content_type);
			break;

		default:
			break;
		}
	}

	/**
	 * @param contentid
	 * @param type
	 *            content_hybrid, content_zutu (组图) or content_content (新闻)
	 */
	void goNewDetails(String contentid, String type) {
		// Hybrid and plain content items both open ActivityNewsDetails_, picture-set items open
		// ActivityNewsPicture_, and any other type is ignored.
		switch (type) {
		case "content_hybrid":
			ActivityNewsDetails_.intent(this)
					.extra("content_id", contentid).start();
			break;
		case "content_zutu":
			ActivityNewsPicture_.intent(this)
					.extra("content_id", contentid).start();
			break;
		case "content_content":
			ActivityNewsDetails_.intent(this)
					.extra("content_id", contentid).start();
			break;
		default:
			break;
		}
	}

	/**
	 * Used when the system font is not selected. It wraps the article body in a full HTML page
	 * whose style loads the font from the app's assets, justifies the text and limits images to
	 * the page width.
	 */
	private String getFontHtml(String html) {
		String head = "<html><head><style type='text/css'>@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/font.ttf')}body {font-family: MyFont;font-size: medium;text-align: justify;}img{display: inline; height: auto; max-width: 100%;}</style></head><body>";
		String foot = "</body></html>";
		return head + html + foot;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Called through the listener set in goShare when sharing succeeds.
	 */
	@Override
	public void setShare(String platformName) {
		YtToast.showS(this, "分享成功");

	}

	/**
	 * 滑动监听
	 */
	@Override
	public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
		// Hides the bottom toolbar while the user scrolls down past the top and shows it
		// otherwise. For example, oldt 100 to t 140 hides it, t 80 shows it, and any move that
		// starts from oldt 0 shows it.
		if (t >= 0 && t > oldt && oldt > 0) {
			bottomView.setVisibility(View.GONE);

		} else {
			bottomView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 点赞
	 */
	class zanNewsListener implements Response.Listener<BaseBean<String>> {

		@Override
		public void onResponse(BaseBean<String> response) {
			System.err.println("response=" + response.Status);
			if (response != null) {
				// On success the shown count is the article's support count plus one, computed
				// locally: a support of "12" shows "13". No fresh count is requested.
				if (response.Status == 1) {
					zan.setChecked(true);
					zanNum.setText(String.valueOf(Integer
							.valueOf(newsDetials.support) + 1));
				} else {

				}
			}

		}

	}

	/**
	 * 详情 listener
	 */
	class detialsListener implements
			Response.Listener<BaseBean1<GetNewsDetialsBean>> {

		@Override
		public void onResponse(BaseBean1<GetNewsDetialsBean> response) {
			if (response != null && response.Status == 1) {

				// Stored before anything else so that later clicks can use the details.
				newsDetials = response.Info;
				title.setText(newsDetials.title);
				time.setText(newsDetials.copyfrom + "  " + newsDetials.inputtime);
				catname.setText(newsDetials.catname);
				// A null base URL loads the article HTML as given. In system-font mode only the
				// image-width style is added in front; otherwise getFontHtml wraps the body.
				webView.loadDataWithBaseURL(
						null,
						App.getInstance().isSystemFont() ? imageWidth
								+ newsDetials.content : getFontHtml(newsDetials.content),
						"text/html", "UTF-8", null);
				editor.setText("编辑    " + newsDetials.editor);

				setAuthor();
				setTuiguangView();
				collection.setChecked(newsDetials.is_favor == 1 ? true : false);
				zanNum.setText(newsDetials.support);
				commentNum.setText(newsDetials.comment);
				if (newsDetials.zutu != null && newsDetials.zutu.size() > 0) {
					zutuFragment.setVisibility(View.VISIBLE);
					App.getInstance().loader.displayImage(
							newsDetials.zutu.get(0).img, zutuIV,
							DIOUtil.options(R.drawable.pic_90));
				}
				// Only the presence of the extra is checked, so any value hides the comment and
				// like controls.
				if (getIntent().hasExtra("isZhengKu")) {
					layout_comment.setVisibility(View.GONE);
					layout_zan.setVisibility(View.GONE);
				}
				// Checks visibility first so that only a still-visible comment control is hidden
				// when comments are not allowed (allow_comment other than 1).
				if (layout_comment.getVisibility() == View.VISIBLE
						&& newsDetials.allow_comment != 1) {
					layout_comment.setVisibility(View.GONE);
				}
			} else {
				// Shows the server's message when the reply has a non-empty one, and the generic
				// message otherwise.
				ToastUtil
						.showToast(response != null && !response.Message.isEmpty() ? response.Message
								: "无法获取新闻详情");
			}

		}

	}

	/**
	 * 评论listener
	 */
	class commentListener implements
			Response.Listener<BaseBean<GetNewsHotCommentListBean>> {

		@Override
		public void onResponse(BaseBean<GetNewsHotCommentListBean> response) {
			// Only a successful, non-empty list changes the views: the hot-comment layout is
			// hidden, the "load more" entry is shown and the comments go to the adapter.
			if (response != null && response.Status == 1
					&& response.Info != null && response.Info.size() > 0) {
				hotCommentLayout.setVisibility(View.GONE);
				loadMoreComment.setVisibility(View.VISIBLE);
				adapter.addData(response.Info);
			}

		}
	}

	/**
	 * 相关新闻 listener
	 */
	class aboutListener implements
			Response.Listener<BaseBean<GetAboutNewsListBean>> {

		@Override
		public void onResponse(BaseBean<GetAboutNewsListBean> response) {
			// A null Info leaves the previous list in place.
			if (response != null && response.Status == 1
					&& response.Info != null) {
				aboutList = response.Info;
				if (aboutList.size() > 0)
					aboutNews.setVisibility(View.VISIBLE);

				// at most the first three related items are shown
				switch (aboutList.size() <= 3 ? aboutList.size() : 3) {
				case 1:
					setAboutView(aboutLayout1, aboutTitle1, aboutList.get(0));
					break;
				case 2:
					setAboutView(aboutLayout1, aboutTitle1, aboutList.get(0));
					setAboutView(aboutLayout2, aboutTitle2, aboutList.get(1));
					break;
				case 3:
					setAboutView(aboutLayout1, aboutTitle1, aboutList.get(0));
					setAboutView(aboutLayout2, aboutTitle2, aboutList.get(1));
					setAboutView(aboutLayout3, aboutTitle3, aboutList.get(2));
					break;
				default:
					break;
				}
			}

		}

	}

	/**
	 * After a successful cancel it unchecks the box and asks for the category info again, so the
	 * subscriber count in the header is refreshed.
	 */
	class cancelOrderListener implements
			Response.Listener<BaseBean<GetStatusBean>> {

		@Override
		public void onResponse(BaseBean<GetStatusBean> response) {
			if (response.Status == 1) {
				ToastUtil.showToast("取消订阅成功");
				subscibe.setChecked(false);
				BeanGetPoliticsInfo info = new BeanGetPoliticsInfo();
				info.cat_id = cat_id;
				App.getInstance().requestJsonDataGetClass(info, new InfoListener(), null);
			}
		}

	}

	/**
	 * Mirror of cancelOrderListener: on success it checks the box and refreshes the category
	 * header.
	 */
	class makeOrderListener implements
			Response.Listener<BaseBean<GetStatusBean>> {

		@Override
		public void onResponse(BaseBean<GetStatusBean> response) {
			if (response.Status == 1) {
				ToastUtil.showToast("订阅成功");
				subscibe.setChecked(true);
				BeanGetPoliticsInfo info = new BeanGetPoliticsInfo();
				info.cat_id = cat_id;
				App.getInstance().requestJsonDataGetClass(info, new InfoListener(), null);
			}
		}

	}

	/** 收藏 */
	class favouriteListener implements Response.Listener<BaseBean<String>> {

		/**
		 * Remembers whether this request was a cancel (true) or an add (false), used only to pick
		 * the failure message.
		 */
		private boolean isChecked = true;

		public favouriteListener(boolean isChecked) {
			this.isChecked = isChecked;
		}

		@Override
		public void onResponse(BaseBean<String> response) {

			if (response == null)
				return;
			if (response.Status == 1) {

				// Success flips the current state instead of setting it from isChecked, so the box
				// ends up opposite to its state when the reply arrives.
				collection.setChecked(collection.isChecked() == true ? false
						: true);
			} else {
				// Prefers the server's message; the local text is used only when Message is null.
				App.getInstance().showToast(
						response.Message != null ? response.Message
								: (isChecked ? "取消收藏失败" : "收藏失败"));
			}

		}

	}

	/**
	 * Handles Volley failures, such as network or parse errors, for the favourite requests, with
	 * the same cancel-or-add message choice as favouriteListener.
	 */
	class errorListener implements Response.ErrorListener {

		private boolean isChecked;

		public errorListener(boolean isChecked) {
			this.isChecked = isChecked;
		}

		@Override
		public void onErrorResponse(VolleyError error) {
			App.getInstance().showToast(isChecked ? "取消收藏失败" : "收藏失败");
		}

	}

	/**
	 * Prepended to the article in system-font mode so images fit the WebView width.
	 */
	String imageWidth = "<style>img{display: inline; height: auto; max-width: 100%;}</style>";

	private class InfoListener implements
			Response.Listener<BaseBean1<GetPoliticsInfoBean>> {

		@Override
		public void onResponse(BaseBean1<GetPoliticsInfoBean> response) {
			// Sets the subscribe box from is_ordered (1 means subscribed) and fills the category
			// header image, name and subscriber count.
			if (response != null && response.Status == 1) {
				if (response.Info.is_ordered == 1) {
					subscibe.setChecked(true);
				} else {
					subscibe.setChecked(false);
				}

				App.getInstance().loader.displayImage(response.Info.thumb,
						img_top, options);
				name_title.setText(response.Info.catname);
				num_title.setText("订阅量:" + response.Info.ordered);

			}
		}
	}
}
