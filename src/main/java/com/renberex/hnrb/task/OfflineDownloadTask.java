/*
 * Downloads news for offline reading on a background thread. doInBackground first fetches the home
 * page data. For each item in the focus, promotion, headline and local lists, and in a three-item
 * recommended list, it fetches the article detail, caches the bean through CacheData, and saves
 * the thumbnail and every img source in the body to the external cache directory. It then does the
 * same for up to ten articles in each category passed to the constructor. Progress and a page
 * counter live in fields that onProgressUpdate shows in a DownloadDialog. Any exception, and in
 * most branches a Status other than 1 or a null Info, ends the run with null, which onPostExecute
 * reports as failure.
 */
package com.renberex.hnrb.task;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.requestbean.BeanGetHomePagerData;
import com.renberex.hnrb.requestbean.BeanGetNewsCategoryList;
import com.renberex.hnrb.requestbean.BeanGetNewsDetials;
import com.renberex.hnrb.requestbean.BeanGetNewsList;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetHomePagerData;
import com.renberex.hnrb.responbean.GetHomePagerData.HomePagerData;
import com.renberex.hnrb.responbean.GetNewsDetialsBean;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.responbean.GetTopCategoryBean;
import com.renberex.hnrb.tools.FileUtils;
import com.renberex.hnrb.tools.MD5Util;
import com.renberex.hnrb.tools.MyHttpClient;
import com.renberex.hnrb.tools.SDCardUtils;
import com.renberex.hnrb.tools.StreamUtils;
import com.renberex.hnrb.tools.ToastUtil;
import com.renberex.hnrb.view.dialog.DownloadDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class OfflineDownloadTask extends
		AsyncTask<Void, Integer, List<GetNewsDetialsBean>> {
	/**
	 * Created in onPreExecute and updated by onProgressUpdate and onPostExecute.
	 */
	DownloadDialog dialog;
	Activity activity;
	List<GetTopCategoryBean> data = new ArrayList<>();
	/**
	 * Page counter shown as the dialog's first number. It starts at 1 for the home page and is
	 * incremented once per category, so it ends at data.size() + 1.
	 */
	int position = 1;
	/**
	 * Running percentage; it is truncated to int each time it is published.
	 */
	double progressNum = 0;
	double progressStep;

	public OfflineDownloadTask(Activity activity, List<GetTopCategoryBean> data) {
		super();
		this.activity = activity;
		this.data = data;
		// The budget is 10 steps for the five home sections at 2 steps each, plus 10 per category
		// (one per requested article). For example, 4 categories give 100 / 50 = 2.0 per step, and
		// an empty list gives 100 / 10 = 10.
		this.progressStep = 100 / (double) (data.size() * 10 + 10);
	}

	@Override
	protected List<GetNewsDetialsBean> doInBackground(Void... params) {
		List<GetNewsDetialsBean> detialsData = new ArrayList<>();
		try {
			BeanGetHomePagerData bean = new BeanGetHomePagerData();
			// GetData builds the GET URL from the request bean, and myTypeReference supplies the
			// generic response type for fastjson.
			BaseBean<GetHomePagerData> homePagerData = JSON.parseObject(
					MyHttpClient.getJSONString(GetData.requestJsonUrlGet(bean),
							"GET", null), bean.myTypeReference());
			if (homePagerData.Status == 1) {
				if (homePagerData.Info != null) {
					// Only the first element of Info is used; it is cached before any details are
					// fetched.
					GetHomePagerData homPager = homePagerData.Info.get(0);
					CacheData.saveObject(homPager, Constants.GetHomePageData);
					// One request bean is reused for all four home sections; only content_id
					// changes per item.
					BeanGetNewsDetials beanDetials = new BeanGetNewsDetials();
					//缓存焦点新闻图片
					File file = null;
					// For each item: save the thumbnail, fetch the detail by content_id, cache it
					// under GetNewsDetialsData plus content_id, collect it, and save every body
					// image. A Status other than 1 or a null Info for any item ends the whole task
					// with null.
					for (HomePagerData news : homPager.jiaodiantu) {
						saveImage(file, news.thumb);
						beanDetials.content_id = news.content_id;
						BaseBean1<GetNewsDetialsBean> detilsBean = JSON
								.parseObject(MyHttpClient.getJSONString(
										GetData.requestJsonUrlGetClass(beanDetials),
										"GET", null), beanDetials
										.myTypeReference());
						if (detilsBean.Status == 1) {
							if (detilsBean.Info != null) {
								GetNewsDetialsBean detilsData = detilsBean.Info;
								CacheData.saveObject(detilsData,
										Constants.GetNewsDetialsData
												+ news.content_id);
								detialsData.add(detilsData);
								ArrayList<String> urls = getImgs(detilsData.content);
								for (String url : urls) {
									saveImage(file, url);
								}
							} else {
								return null;
							}
						} else {
							return null;
						}
					}
					// Each home section adds 2 steps when it finishes, whatever its item count.
					progressNum += 2 * progressStep;
					publishProgress((int) progressNum);
					//缓存推广新闻
					for (HomePagerData news : homPager.tuiguang) {
						saveImage(file, news.thumb);
						beanDetials.content_id = news.content_id;
						BaseBean1<GetNewsDetialsBean> detilsBean = JSON
								.parseObject(MyHttpClient.getJSONString(
										GetData.requestJsonUrlGetClass(beanDetials),
										"GET", null), beanDetials
										.myTypeReference());
						if (detilsBean.Status == 1) {
							if (detilsBean.Info != null) {
								GetNewsDetialsBean detilsData = detilsBean.Info;
								CacheData.saveObject(detilsData,
										Constants.GetNewsDetialsData
												+ news.content_id);
								detialsData.add(detilsData);
								ArrayList<String> urls = getImgs(detilsData.content);
								for (String url : urls) {
									saveImage(file, url);
								}
							} else {
								return null;
							}
						} else {
							return null;
						}
					}
					progressNum += 2 * progressStep;
					publishProgress((int) progressNum);
					//缓存头条
					for (HomePagerData news : homPager.toutiao) {
						saveImage(file, news.thumb);
						beanDetials.content_id = news.content_id;
						BaseBean1<GetNewsDetialsBean> detilsBean = JSON
								.parseObject(MyHttpClient.getJSONString(
										GetData.requestJsonUrlGetClass(beanDetials),
										"GET", null), beanDetials
										.myTypeReference());
						if (detilsBean.Status == 1) {
							if (detilsBean.Info != null) {
								GetNewsDetialsBean detilsData = detilsBean.Info;
								CacheData.saveObject(detilsData,
										Constants.GetNewsDetialsData
												+ news.content_id);
								detialsData.add(detilsData);
								ArrayList<String> urls = getImgs(detilsData.content);
								for (String url : urls) {
									saveImage(file, url);
								}
							} else {
								return null;
							}
						} else {
							return null;
						}
					}
					progressNum += 2 * progressStep;
					publishProgress((int) progressNum);
					//缓存本地新闻
					for (HomePagerData news : homPager.bendi) {
						saveImage(file, news.thumb);
						beanDetials.content_id = news.content_id;
						BaseBean1<GetNewsDetialsBean> detilsBean = JSON
								.parseObject(MyHttpClient.getJSONString(
										GetData.requestJsonUrlGetClass(beanDetials),
										"GET", null), beanDetials
										.myTypeReference());
						if (detilsBean.Status == 1) {
							if (detilsBean.Info != null) {
								GetNewsDetialsBean detilsData = detilsBean.Info;
								CacheData.saveObject(detilsData,
										Constants.GetNewsDetialsData
												+ news.content_id);
								detialsData.add(detilsData);
								ArrayList<String> urls = getImgs(detilsData.content);
								for (String url : urls) {
									saveImage(file, url);
								}
							} else {
								return null;
							}
						} else {
							return null;
						}
					}
					progressNum += 2 * progressStep;
					publishProgress((int) progressNum);
					//缓存新闻推荐
					BeanGetNewsList recommend = new BeanGetNewsList();
					recommend.number = 3;
					recommend.offset = 0;
					BaseBean<GetNewsListBean> revommendData = JSON
							.parseObject(MyHttpClient.getJSONString(
									GetData.requestJsonUrlGet(recommend), "GET",
									null), recommend.myTypeReference());
					if (revommendData.Status == 1) {
						if (revommendData.Info != null) {
							ArrayList<GetNewsListBean> recommendNews = revommendData.Info;
							CacheData.saveObjectList(recommendNews,
									Constants.GetNewsListData);
							BeanGetNewsDetials recomendBeanDetials = new BeanGetNewsDetials();
							for (GetNewsListBean newsBean : recommendNews) {
								saveImage(file, newsBean.thumb);
								recomendBeanDetials.content_id = newsBean.content_id;
								BaseBean1<GetNewsDetialsBean> detilsBean = JSON
										.parseObject(
												MyHttpClient
														.getJSONString(
																GetData.requestJsonUrlGetClass(recomendBeanDetials),
																"GET", null),
												recomendBeanDetials
														.myTypeReference());
								if (detilsBean.Status == 1) {
									if (detilsBean.Info != null) {
										GetNewsDetialsBean detilsData = detilsBean.Info;
										CacheData.saveObject(detilsData,
												Constants.GetNewsDetialsData
														+ newsBean.content_id);
										detialsData.add(detilsData);
										ArrayList<String> urls = getImgs(detilsData.content);
										for (String url : urls) {
											saveImage(file, url);
										}
									} else {
										return null;
									}
								} else {
									return null;
								}
							}
							progressNum += 2 * progressStep;
							publishProgress((int) progressNum);
							//缓存分类新闻
							BeanGetNewsCategoryList newsListBean = new BeanGetNewsCategoryList();
							newsListBean.offset = 0;
							newsListBean.number = 10;
							for (GetTopCategoryBean category : data) {
								newsListBean.cat_id = category.cat_id;
								// The counter is bumped before the category is fetched, so the
								// first category shows as 2.
								position++;
								BaseBean<GetNewsListBean> newsListData = JSON
										.parseObject(
												MyHttpClient
														.getJSONString(
																GetData.requestJsonUrlGet(newsListBean),
																"GET", null),
												newsListBean.myTypeReference());
								if (newsListData.Status == 1) {
									if (newsListData.Info != null) {
										ArrayList<GetNewsListBean> newslist = newsListData.Info;
										CacheData.saveObjectList(newslist,
												Constants.GetNewsListData
														+ category.cat_id);
										BeanGetNewsDetials categoryBeanDetials = new BeanGetNewsDetials();
										for (GetNewsListBean news : newslist) {
											saveImage(file, news.thumb);
											categoryBeanDetials.content_id = news.content_id;
											BaseBean1<GetNewsDetialsBean> newslistDetialsBean = JSON
													.parseObject(
															MyHttpClient
																	.getJSONString(
																			GetData.requestJsonUrlGetClass(categoryBeanDetials),
																			"GET",
																			null),
															categoryBeanDetials.myTypeReference());
											// Unlike the home sections, a failed detail here only
											// skips that article. A bad list response for the
											// category still ends the task with null.
											if (newslistDetialsBean.Status == 1) {
												if (newslistDetialsBean.Info != null) {
													GetNewsDetialsBean newsListDetils = newslistDetialsBean.Info;
													CacheData
															.saveObject(
																	newsListDetils,
																	Constants.GetNewsDetialsData
																			+ news.content_id);
													detialsData
															.add(newsListDetils);
													ArrayList<String> urls = getImgs(newsListDetils.content);
													for (String url : urls) {
														saveImage(file, url);
													}
												}
											}
											// Each article adds one step. The cap keeps the bar at
											// 100 if a category returns more than ten articles.
											progressNum += progressStep;
											if (progressNum >= 100) {
												publishProgress(100);
											} else {
												publishProgress((int) progressNum);
											}
										}
									} else {
										return null;
									}
								} else {
									return null;
								}
							}
							// Reached only after every section and category succeeded; the list
							// holds each cached detail bean in fetch order.
							return detialsData;
						} else {
							return null;
						}
					} else {
						return null;
					}
				} else {
					return null;
				}
			}
		} catch (Exception e) {
			// Network, parse and null-field failures all end here with null, which shows the
			// failure toast.
			return null;
		}
		// Reached when the home page Status is not 1.
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Without network the task is cancelled before its dialog is made.
		if (!App.getInstance().isNetworkConnected(activity)) {
			App.getInstance().showToast("网络不可用");
			cancel(true);
			return;
		}
		this.dialog = new DownloadDialog(activity, this);
		dialog.show();
		// Shows the current page out of the total, where the total counts the home page plus each
		// category.
		dialog.setMessage(
				String.valueOf(position),
				String.valueOf(data.size() + 1));
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// position is read here together with the published percentage, so the counter moves with
		// each progress update.
		this.dialog.setProgress(values[0]);
		this.dialog.setMessage(
				String.valueOf(position),
				String.valueOf(data.size() + 1));
	}

	@Override
	protected void onPostExecute(List<GetNewsDetialsBean> result) {
		super.onPostExecute(result);
		// On success the counter is forced to total of total and the bar to 100, since the
		// per-article steps may stop short of 100.
		if (result != null) {
			this.dialog.setMessage(
					String.valueOf(data.size() + 1),
					String.valueOf(data.size() + 1));
			this.dialog.setProgress(100);
			ToastUtil.showToast("离线完成");
		} else {
			ToastUtil.showToast("离线失败");
		}
	}
//获取正文中的图片地址
	private ArrayList<String> getImgs(String text) {
		ArrayList<String> imgs = new ArrayList<String>();
		Document doc = Jsoup.parse(text);
		Elements es = doc.getElementsByTag("img");
		for (Element e : es) {
			String url = e.attr("src");
			String newurl = url.replaceAll("\"", "").replace('\\', ' ')
					.replaceAll(" ", "");
			if (!TextUtils.isEmpty(newurl)) {
				imgs.add(newurl);
			}
		}
		return imgs;
	}
	//       将图片转换成流式传输，便于保存到本地
	private InputStream openImageStream(String url) {
		HttpGet httpGet = new HttpGet(url);
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse;
		try {
			httpResponse = httpClient.execute(httpGet);
			int statusCode = httpResponse.getStatusLine().getStatusCode();
			if (statusCode == HttpStatus.SC_OK) {
				return httpResponse.getEntity().getContent();
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
//保存本地文件
	private void saveImage(File file, String url) {
		String localPath = SDCardUtils.getExternalCacheDir(activity)
				+ MD5Util.encrypt(url) + ".bin";
		File localFile = new File(localPath);
		boolean shouldDownload = true;

		if (!localFile.exists()) {
			try {
				localFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else {
			// A zero-length file, such as one left by an earlier failed copy, is downloaded again.
			long size = FileUtils.getFileSize(localPath);
			if (size != 0) {
				shouldDownload = false;
			}
		}

		if (shouldDownload) {
			InputStream in = null;
			OutputStream out = null;
			// Every failure in the copy is caught and logged, so one bad image does not stop the
			// offline run.
			try {
				in = this.openImageStream(url);
				out = new FileOutputStream(localFile);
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
