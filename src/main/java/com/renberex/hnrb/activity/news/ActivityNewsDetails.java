package com.renberex.hnrb.activity.news;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bidaround.ytcore.YtCore;
import cn.bidaround.ytcore.data.YtPlatform;
import cn.bidaround.ytcore.util.YtToast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.renberex.hnrb.App;
import com.renberex.hnrb.R;
import com.renberex.hnrb.activity.user.ActivityLogin_;
import com.renberex.hnrb.activity.zhengwu.ActivityWeb_;
import com.renberex.hnrb.adapter.NewsHotCommentsListAdapter;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.requestbean.BeanGetAboutNewsList;
import com.renberex.hnrb.requestbean.BeanGetNewsDetials;
import com.renberex.hnrb.requestbean.BeanGetNewsHotListComment;
import com.renberex.hnrb.requestbean.BeanSetAddFavourite;
import com.renberex.hnrb.requestbean.BeanSetCancelFavourite;
import com.renberex.hnrb.requestbean.BeanSetNewsZan;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetAboutNewsListBean;
import com.renberex.hnrb.responbean.GetNewsDetialsBean;
import com.renberex.hnrb.responbean.GetNewsHotCommentListBean;
import com.renberex.hnrb.tools.DIOUtil;
import com.renberex.hnrb.tools.FileUtils;
import com.renberex.hnrb.tools.MD5Util;
import com.renberex.hnrb.tools.SDCardUtils;
import com.renberex.hnrb.tools.StreamUtils;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.CircularImage;
import com.renberex.hnrb.view.CircularProgress;
import com.renberex.hnrb.view.CustomFontTextView;
import com.renberex.hnrb.view.NoScrollListView;
import com.renberex.hnrb.view.NotifyingScrollView;
import com.renberex.hnrb.view.dialog.FontDialog;
import com.renberex.hnrb.weight.dialog.ShareDataDialog;
import com.renberex.hnrb.weight.dialog.ShareDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

@EActivity(R.layout.activity_news_details)
public class ActivityNewsDetails extends Activity implements View.OnClickListener,ShareDialog.ShareListener,NotifyingScrollView.OnScrollChangedListener{
	
	@ViewById FrameLayout layout_comment;
	@ViewById FrameLayout layout_zan;
	@ViewById WebView webView;
	@ViewById CustomFontTextView title;
	@ViewById CheckedTextView collection;
	@ViewById CustomFontTextView time;
	@ViewById CustomFontTextView catname;
	@ViewById LinearLayout authorLayout;
	@ViewById FrameLayout authorFrame1;
	@ViewById CustomFontTextView authorName1;
	@ViewById CustomFontTextView authorType1;
	@ViewById CircularImage authorIV1;
	@ViewById FrameLayout authorFrame2;
	@ViewById CustomFontTextView authorName2;
	@ViewById CustomFontTextView authorType2;
	@ViewById CircularImage authorIV2;
	@ViewById FrameLayout authorFrame3;
	@ViewById CustomFontTextView authorName3;
	@ViewById CustomFontTextView authorType3;
	@ViewById CircularImage authorIV3;
	@ViewById CheckedTextView zan;
	@ViewById CustomFontTextView editor;
	@ViewById CustomFontTextView zanNum;
	@ViewById CustomFontTextView comment;
	@ViewById CustomFontTextView commentNum;
	@ViewById CustomFontTextView loadMoreComment;
	@ViewById NoScrollListView commentListView;
	@ViewById LinearLayout hotCommentLayout;
	@ViewById RelativeLayout progressLayout;
	@ViewById CircularProgress progressBar;
	@ViewById LinearLayout aboutNews;
	@ViewById LinearLayout aboutLayout1;
	@ViewById CustomFontTextView aboutTitle1;
	@ViewById LinearLayout aboutLayout2;
	@ViewById CustomFontTextView aboutTitle2;
	@ViewById LinearLayout aboutLayout3;
	@ViewById CustomFontTextView aboutTitle3;
	@ViewById NotifyingScrollView scrollView;
	@ViewById ImageView tuiguangIV;
	@ViewById CustomFontTextView tuiguangTitle;
	@ViewById FrameLayout tuiguangLayout;
	@ViewById WebView webViewOther;
	@ViewById FrameLayout zutuFragment;
	@ViewById ImageView zutuIV;
	@ViewById CustomFontTextView zutuTV;
	@ViewById View bottomView;
	@ViewById TextView noData;

	@Extra("content_id") String content_id;
	@Extra("imagepath") String imagepath;
	@Extra("isZhengKu") boolean isZhengKu;
	GetNewsDetialsBean newsDetials;
	NewsHotCommentsListAdapter adapter;

	private ArrayList<String> mDetailImageList=new ArrayList<String>();
	ArrayList<GetAboutNewsListBean> aboutList=new ArrayList<GetAboutNewsListBean>();
	
	DisplayImageOptions options;
	DisplayImageOptions options1;
	
	boolean isFrist=false;
	
	@AfterViews
	void afterViews(){
		if(!isFrist){
			options = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.pic_24)
					.showImageForEmptyUri(R.drawable.pic_24)
					.showImageOnFail(R.drawable.pic_24)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			options1 = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.guanggao)
					.showImageForEmptyUri(R.drawable.guanggao)
					.showImageOnFail(R.drawable.guanggao)
					.cacheInMemory(true)
					.cacheOnDisk(true)
					.considerExifParams(true)
					.bitmapConfig(Bitmap.Config.RGB_565)
					.build();
			scrollView.setOnScrollChangedListener(this);
			setWebView(webView);
			setWebView(webViewOther);
			adapter=new NewsHotCommentsListAdapter(this,content_id);
			commentListView.setAdapter(adapter);
			tuiguangIV.getLayoutParams().width=App.getScreenWidth()-20;
			tuiguangIV.getLayoutParams().height=(App.getScreenWidth()-20)*31/100;
			authorFrame1.setOnClickListener(this);
			authorFrame2.setOnClickListener(this);
			authorFrame3.setOnClickListener(this);
			
			newsDetials=(GetNewsDetialsBean) CacheData.readObject("getnewsdetialsdata"+content_id);
			if(newsDetials!=null){
				setNewsDetials(false);
			}
			GetData();
			webView.addJavascriptInterface(new openImages(), "imagelistner");  
			isFrist=true;
		}
	}
	
	
	
	@Click void noData(){
		noData.setVisibility(View.GONE);
		GetData();
	}
	private void setWebView(WebView webView){
		webView.getSettings().setDefaultFontSize(App.getInstance().getSize());// 设置默认字体大小
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setBuiltInZoomControls(false);
		webView.getSettings().setDefaultTextEncodingName("utf-8");
		webView.getSettings().setDefaultFontSize(App.getInstance().getSize());
		webView.getSettings().setSupportMultipleWindows(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDefaultFontSize(App.getInstance().getSize());
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		if(App.noPic()){
			webView.getSettings().setLoadsImagesAutomatically(false);
		}
		webView.setWebChromeClient(wcc);
		webView.setWebViewClient(wvc);
	}
	
	public class openImages  
	{  
	      
	    @JavascriptInterface  
	    public void openImage(String img,String[] objImg )  
	    {  
	        ActivityNewsDetailsPicture_.intent(ActivityNewsDetails.this).extra("pictureUrl", img).extra("objImgUrl", objImg).start();
	    }     
	}  
	//js通信接口
	private void addImageClickListner() {  
	    // 这段js函数的功能就是，遍历所有的img几点，并添加onclick函数，函数的功能是在图片点击的时候调用本地java接口并传递url过去  
	    webView.loadUrl("javascript:(function(){"  
	            + "var objs = document.getElementsByTagName(\"img\"); "  
	            + "var imgs = new Array() ;"
	            + "for(var i=0;i<objs.length;i++)  {"  
	            + "imgs.push(objs[i].src); "   
	            + "   objs[i].onclick=function()  " 
	            + "     {  "  
	            + "         window.imagelistner.openImage(this.src,imgs);  "  
			    + "     }  "  
	            + " }" 
	            + "})()");  
	} 
	
	
	void GetData(){
		if(App.getInstance().isInternetConnected(this)){
			BeanGetNewsDetials bean=new BeanGetNewsDetials();
			bean.content_id=content_id;
			App.getInstance().requestJsonDataGetClass(bean, new detialsListener(), new getNewsErrorListener());
			BeanGetAboutNewsList bean2=new BeanGetAboutNewsList();
			bean2.content_id=content_id;
			App.getInstance().requestJsonDataGet(bean2, new aboutListener(), null);
			BeanGetNewsHotListComment bean3=new BeanGetNewsHotListComment();
			bean3.content_id=content_id;
			App.getInstance().requestJsonDataGet(bean3, new commentListener(), null);
		}else{
			ToastUtil.showToast("暂无网络，请检查网络");
			if(newsDetials==null)
				noData.setVisibility(View.VISIBLE);
		}
	}
	void setNewsDetials(boolean isReadNetWork){
		title.setText(newsDetials.title);
		time.setText(newsDetials.copyfrom+"  "+newsDetials.inputtime);
		catname.setText(newsDetials.catname);
		if(isReadNetWork){
			webView.loadDataWithBaseURL(null,App.getInstance().isSystemFont()?(imageWidth+newsDetials.content+foot):getFontHtml(newsDetials.content), "text/html", "UTF-8", null);
			if(newsDetials.form_url!=null&&newsDetials.form_url.length()>6){
				webViewOther.loadUrl(newsDetials.form_url);
			}
		}
		else{
			webView.loadDataWithBaseURL(null,App.getInstance().isSystemFont()?(imageWidth+replaceImgTagFromHTML(newsDetials.content)+foot):getFontHtml(replaceImgTagFromHTML(newsDetials.content)), "text/html", "UTF-8", null);
		}
		editor.setText("编辑    "+newsDetials.editor);
		setAuthor();
		setTuiguangView();
		collection.setChecked(newsDetials.is_favor==1);
		zanNum.setText(newsDetials.support);
		commentNum.setText(newsDetials.comment);
		if(newsDetials.zutu!=null&&newsDetials.zutu.size()>0){
			zutuFragment.setVisibility(View.VISIBLE);
			App.getInstance().loader.displayImage(newsDetials.zutu.get(0).img, zutuIV,DIOUtil.options(R.drawable.pic_90));
		}
		if(getIntent().hasExtra("isZhengKu")){
			layout_comment.setVisibility(View.GONE);
			layout_zan.setVisibility(View.GONE);
		}
		if(layout_comment.getVisibility()==View.VISIBLE){
			if(newsDetials.allow_comment!=1){
				layout_comment.setVisibility(View.GONE);
			}
		}
	}
	void setTuiguangView(){
		if(newsDetials.guanggao!=null){
			tuiguangLayout.setVisibility(View.VISIBLE);
			tuiguangTitle.setText(newsDetials.guanggao.title);
			App.getInstance().loader.displayImage(newsDetials.guanggao.thumb, tuiguangIV,options1);
		}
	}
	@Click void tuiguangLayout(){
		if(newsDetials.guanggao.url!=null&&newsDetials.guanggao.url.length()>8)
			ActivityWeb_.intent(this).extra("url", newsDetials.guanggao.url).start();
	}
	void setAuthor(){
		if(newsDetials.author!=null&&newsDetials.author.size()>0){
			authorLayout.setVisibility(View.VISIBLE);
			switch (newsDetials.author.size()) {
			case 1:
				setAuthorMessage(authorFrame1, authorIV1, authorType1, authorName1, newsDetials.author.get(0));
				break;
			case 2:
				setAuthorMessage(authorFrame1, authorIV1, authorType1, authorName1, newsDetials.author.get(0));
				setAuthorMessage(authorFrame2, authorIV2, authorType2, authorName2, newsDetials.author.get(1));
				break;
			case 3:
				setAuthorMessage(authorFrame1, authorIV1, authorType1, authorName1, newsDetials.author.get(0));
				setAuthorMessage(authorFrame2, authorIV2, authorType2, authorName2, newsDetials.author.get(1));
				setAuthorMessage(authorFrame3, authorIV3, authorType3, authorName3, newsDetials.author.get(2));
				break;
			default:
				break;
			}
		}
	}
	void setAuthorMessage(FrameLayout fl,CircularImage photo,CustomFontTextView tv,CustomFontTextView name,GetNewsDetialsBean.author author){
		fl.setVisibility(View.VISIBLE);
		App.getInstance().loader.displayImage(author.avatar,photo,options);
		tv.setText(author.type_name);
		name.setText(author.name);
	}
	void setAboutView(LinearLayout ll,CustomFontTextView title,GetAboutNewsListBean item){
		ll.setVisibility(View.VISIBLE);
		ll.setOnClickListener(this);
		title.setText(item.title);
	}

	
	@Click void back(){
		finish();
	}
	@Click void font(){
	    FontDialog fontDialog=new FontDialog(this,webView);
	    fontDialog.show();	
	}
	@Click void collection(){
		if(!App.getInstance().isLogin()){
			ActivityLogin_.intent(this).start();
		}else if(collection.isChecked()){
			BeanSetCancelFavourite bean=new BeanSetCancelFavourite();
			bean.content_id=content_id;
			App.getInstance().requestJsonDataGet(bean, new favouriteListener(true),new errorListener(true));
		}else{
			BeanSetAddFavourite bean=new BeanSetAddFavourite();
			bean.content_id=content_id;
			App.getInstance().requestJsonDataGet(bean, new favouriteListener(false),new errorListener(false));
		}	
	}
	@Click void comment(){
		if(newsDetials!=null&&newsDetials.content_id!=null)
			ActivityNewsComments_.intent(this).extra("titles",newsDetials.title).extra("content_id", newsDetials.content_id).start();
	}
	@Click void zan(){
		if(!zan.isChecked()){
			BeanSetNewsZan bean=new BeanSetNewsZan();
			bean.content_id=content_id;
			App.getInstance().requestJsonDataGet(bean, new zanNewsListener(), null);
		}	
	}
	@Click void share(){
		if(newsDetials==null){
			ToastUtil.showToast("分享失败");
		}else{
			if(shareImageUrl==""){
				Elements eles =Jsoup.parse(newsDetials.content).select("[src]");
				for (Element e : eles) {
					if(shareImageUrl==""&&e.tagName().equals("img"))
					shareImageUrl = e.attr("abs:src");
					else break;
				}
				if(shareImageUrl==""){
					shareImageUrl=imagepath;
				}
			}
			ShareDialog dialog=new ShareDialog(this,ShareDataDialog.initShareData(this, newsDetials.title, newsDetials.brief,shareImageUrl, newsDetials.url, null, "100"));
			if(!dialog.isShowing())dialog.show();
		}
	}
	@Click void sina(){
		goShare(YtPlatform.PLATFORM_SINAWEIBO);
	}
	@Click void wechat(){
		goShare(YtPlatform.PLATFORM_WECHAT);
	}
	@Click void friend(){
		goShare(YtPlatform.PLATFORM_WECHATMOMENTS);
	}
	String shareImageUrl="";
	void goShare(YtPlatform platform){
		if(newsDetials==null){
			ToastUtil.showToast("分享失败");
			return;
		}
		if(shareImageUrl==""){
			Elements eles =Jsoup.parse(newsDetials.content).select("[src]");
			for (Element e : eles) {
				if(shareImageUrl==""&&e.tagName().equals("img"))
				shareImageUrl = e.attr("abs:src");
				else break;
			}
			if(shareImageUrl==""){
				shareImageUrl=imagepath;
			}
		}
		ShareDialog dialog=new ShareDialog(this,ShareDataDialog.initShareData(this, newsDetials.title, newsDetials.brief, shareImageUrl, newsDetials.url, null, "100"));
		dialog.setShareListener(this);
		YtCore.getInstance().share(ActivityNewsDetails.this, platform,dialog.listener,ShareDataDialog.initShareData(this, newsDetials.title, newsDetials.brief, shareImageUrl, newsDetials.url, null, "100"));
	}
	
	@Click void loadMoreComment(){
		ActivityNewsComments_.intent(this).extra("titles",newsDetials.title).extra("content_id", newsDetials.content_id).start();
	}
	
	@Click void zutuIV(){
		ActivityNewsPicture_.intent(this).extra("detials", newsDetials).start();
	}
	
    @Override
    protected void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        webView.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.stopLoading();
            webView.destroy();
        }
    }
	
	@Override
	public void onClick(View v) throws NullPointerException {
		switch (v.getId()) {
		case R.id.authorFrame1:
			ActivityAuthor_.intent(this).extra("author_id", newsDetials.author.get(0).author_id).start();
			break;
		case R.id.authorFrame2:
			ActivityAuthor_.intent(this).extra("author_id", newsDetials.author.get(1).author_id).start();
			break;
		case R.id.authorFrame3:
			ActivityAuthor_.intent(this).extra("author_id", newsDetials.author.get(2).author_id).start();
			break;
		case R.id.aboutLayout1:
			goNewDetails(aboutList.get(0));
			break;
		case R.id.aboutLayout2:
			goNewDetails(aboutList.get(1));
			break;
		case R.id.aboutLayout3:
			goNewDetails(aboutList.get(2));
			break;
		default:
			break;
		}
    }
	void goNewDetails(GetAboutNewsListBean about){
		if(about!=null)
			if(about.is_link==1){
				ActivityWeb_.intent(this).extra("url", about.link_url).start();
			}else
			switch (about.content_type) {
			case "content_hybrid":
				ActivityNewsDetails_.intent(this).extra("content_id", about.content_id).start();
				break;
			case "content_zutu":
				ActivityNewsPicture_.intent(this).extra("content_id", about.content_id).start();
				break;
			case "content_content":
				ActivityNewsDetails_.intent(this).extra("content_id", about.content_id).start();
				break;
			default:
				break;
			}
	}
 	
	class aboutListener implements Response.Listener<BaseBean<GetAboutNewsListBean>>{
		@Override
		public void onResponse(BaseBean<GetAboutNewsListBean> response) {
			if(response!=null&&response.Status==1&&response.Info!=null){
				aboutList=response.Info;
				if(aboutList.size()>0)
					aboutNews.setVisibility(View.VISIBLE);
				switch (aboutList.size()<=3?aboutList.size():3) {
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
	class detialsListener implements Response.Listener<BaseBean1<GetNewsDetialsBean>>{
		@Override
		public void onResponse(BaseBean1<GetNewsDetialsBean> response) {
			if(response!=null&&response.Status==1){
				newsDetials=response.Info;
				CacheData.saveObject(newsDetials, "getnewsdetialsdata"+ newsDetials.content_id);
				final ArrayList<String> images = getImgs(newsDetials.content);
			
				//把正文图片缓存到本地，供离线时显示
				new Thread(new Runnable() {
					@Override
					public void run() {
						File file=null; 
						for (String imageUrl : images) {
							saveImage(file,imageUrl);
						}
					}
				}).start();
				setNewsDetials(true);
			}else ToastUtil.showToast((response!=null&&!response.Message.isEmpty())?response.Message:"无法获取新闻详情");
		}
	}
	class getNewsErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
        	if(newsDetials==null)
				noData.setVisibility(View.VISIBLE);
        }
    }
	class commentListener implements Response.Listener<BaseBean<GetNewsHotCommentListBean>>{
		@Override
		public void onResponse(BaseBean<GetNewsHotCommentListBean> response) {
			if(response!=null&&response.Status==1&&response.Info!=null&&response.Info.size()>0){
				hotCommentLayout.setVisibility(View.VISIBLE);
				loadMoreComment.setVisibility(View.VISIBLE);
				adapter.addData(response.Info);
			}
		}
	}
	class zanNewsListener implements Response.Listener<BaseBean<String>>{
		@Override
		public void onResponse(BaseBean<String> response) {
			if(response!=null&&response.Status==1){
				zan.setChecked(true);
				zanNum.setText(String.valueOf(Integer.valueOf(newsDetials.support)+1));
			}
		}
	}
	class favouriteListener implements Response.Listener<BaseBean<String>>{
		private boolean isChecked;
		public favouriteListener(boolean isChecked) {
			this.isChecked=isChecked;
		}
		@Override
		public void onResponse(BaseBean<String> response) {
			if(response!=null){
				if(response.Status==1){
					collection.setChecked(collection.isChecked()?false:true);
				}
				else{
					App.getInstance().showToast(response.Message!=null?response.Message:isChecked?"取消收藏失败":"收藏失败");
				}
			}
		}
	}
	class errorListener implements Response.ErrorListener{
		private boolean isChecked;
		public errorListener(boolean isChecked) {
			this.isChecked=isChecked;
		}
		@Override
		public void onErrorResponse(VolleyError error) {
			App.getInstance().showToast(isChecked?"取消收藏失败":"收藏失败");
		}
	}
	
	WebViewClient wvc=new WebViewClient(){
		@Override
		public void onLoadResource(WebView view, String url) {
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			ActivityWeb_.intent(ActivityNewsDetails.this).extra("url", url).start();
			return true;
		}
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			addImageClickListner();
			
				
	            new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						progressLayout.setVisibility(View.GONE);
						progressBar.setVisibility(View.GONE);
					}
				}, 500);
			
		}
	};
	WebChromeClient wcc=new WebChromeClient(){
		String js=" var plist = document.getElementsByTagName(\"p\");"+
                  "for(var i=0;i<plist.length;i++){"+
                  "plist.item(i).style.line-height = \"200%\";"+
				  "}";
		
		@Override
		public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			view.loadUrl("javascript:"+js);
		}
		@Override
		public boolean onJsAlert(WebView view, String url, String message,
				JsResult result) {
			result.cancel();
			return true;
		}
		@Override
		public boolean onJsConfirm(WebView view, String url, String message,
				JsResult result) {
			return true;
		}
	};
	String foot="</body></html>";
	String imageWidth="<html><head><style>img{display: inline; height: auto; max-width: 100%;}</style></head><body>";
    /**
     * 将html文本内容中img标签的图片地址替换为本地缓存路径
     */
	private String replaceImgTagFromHTML(String html) {
    	Document doc =Jsoup.parse(html);
        Elements es = doc.getElementsByTag("img");
        for (Element e : es) {
            String imgUrl = e.attr("src");
            mDetailImageList.add(imgUrl);
            String localImgPath = SDCardUtils.getExternalCacheDir(ActivityNewsDetails.this) + MD5Util.encrypt(imgUrl)+".bin";
            e.attr("src", "file://" + localImgPath);
            e.attr("ori_link", imgUrl);
        }
        return doc.html();
    }

    private String getFontHtml(String html){
    	String head = "<html><head>"
                + "<style type='text/css'>"
                + "@font-face {font-family: MyFont;src: url('file:///android_asset/fonts/font.ttf')}"
                + "body {font-family: MyFont;font-size: medium;text-align: justify;}"
                + "img{display: inline; height: auto; max-width: 100%;}"
                + "</style>"
                + "</head><body>";
            String fhtml = head+html+foot;
            return fhtml;
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
	@Override
	public void setShare(String platformName) {
		YtToast.showS(this, "分享成功");
	}
	 @Override
	    public void onScrollChanged(ScrollView who, int l, int t, int oldl, int oldt) {
	        if(t>=0&&t>oldt&&oldt>0){
	        	bottomView.setVisibility(View.GONE);
	        }else bottomView.setVisibility(View.VISIBLE);
	    }
	 
	 /****************取出html中所有img标签的图片地址
	  * @param html
	  */
	 private ArrayList<String> getImgs(String html) {
			ArrayList<String> imgList=new ArrayList<String>();
			 Elements es = Jsoup.parse(html).getElementsByTag("img");
			 for(Element element : es){
				 String newImgUrl=element.attr("src").replaceAll("\"" , "").replace('\\', ' ').replaceAll(" ", "");
				 if(!TextUtils.isEmpty(newImgUrl))imgList.add(newImgUrl);
			 }
			return imgList;
		}

	 private InputStream openImageStream(String path) {
		 try{
			 HttpGet get=new HttpGet(path);
			 HttpClient client=new DefaultHttpClient();
			 HttpResponse resp = client.execute(get);
			 if(resp.getStatusLine().getStatusCode()==200){
				 InputStream inputStream = resp.getEntity().getContent();
				 return inputStream;
			 }
		 }catch(ClientProtocolException e){
			 e.printStackTrace();
		 }catch (IOException e){
			 e.printStackTrace();
		 }
 		return null;
	}

	private void saveImage(File f, String imageUrl) {  
		 InputStream in = null;  
		 OutputStream out = null;
		 String filePath=SDCardUtils.getExternalCacheDir(this)+MD5Util.encrypt(imageUrl)+".bin";
		 File file = new File(filePath);
		 boolean isDownLoad=false;
		 if(!file.exists()){
			 try {
				 file.createNewFile();//创建文件
			 } catch (IOException e) {
				 e.printStackTrace();
			 }
			  isDownLoad=true;
		 }
		 else{
			long fileSize=FileUtils.getFileSize(filePath);
			if(fileSize==0)isDownLoad=true;
		}
		if(isDownLoad){
			try {
				in = openImageStream(imageUrl);  
				out = new FileOutputStream(file);  
				StreamUtils.copy(in, out);  
			} catch (IOException e) {  
				e.printStackTrace();  
			} catch (Exception e) {  
				e.printStackTrace();  
			} finally {  
				StreamUtils.close(out);  
				StreamUtils.close(in);  
			}
			
		}  
	 }
	
}
