/*
 * Fills the offline cache in the background: it fetches the home page data, the first three items
 * of the news list and up to fifteen items for each category passed in the starting intent. For
 * every item it stores the thumbnail, fetches the article detail, caches it and then stores every
 * image found in the article HTML. onHandleIntent drives all network calls in a fixed order,
 * getImgs pulls image addresses out of article HTML, and saveImage uses openImageStream to write
 * each image to a file named by the MD5 of its URL. One try block covers the whole run, so the
 * first exception ends it.
 */
package com.renberex.hnrb.service;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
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
import com.renberex.hnrb.responbean.GetNewsDetialsBean;
import com.renberex.hnrb.responbean.GetNewsListBean;
import com.renberex.hnrb.responbean.GetTopCategoryBean;
import com.renberex.hnrb.tools.FileUtils;
import com.renberex.hnrb.tools.MD5Util;
import com.renberex.hnrb.tools.MyHttpClient;
import com.renberex.hnrb.tools.SDCardUtils;
import com.renberex.hnrb.tools.StreamUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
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

/**
 * 离线下载图片以及文章的后台服务
 *
 */
public class OfflineDownloadService extends IntentService {

    /**
     * Intent extra key under which the caller puts the serializable List of GetTopCategoryBean
     * that decides which categories get cached.
     */
    public static final String OFFLINE_DATA = "offlinedata";


    /**
     * Replaced at the start of every onHandleIntent call by the intent's list; only the category
     * stage reads it, so the initial empty list is never iterated.
     */
    List<GetTopCategoryBean> data = new ArrayList<GetTopCategoryBean>();

    /**
     * IntentService needs a worker thread name, and the class name is used for it.
     */
    public OfflineDownloadService() {
        super(OfflineDownloadService.class.getName());
    }

    /**
     * Runs on the IntentService worker thread, one intent at a time, so the long series of
     * blocking HTTP calls does not hold up the UI. The stages run strictly in order: home page,
     * top three news, then each category; an exception in any stage skips all stages after it.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        data = (List<GetTopCategoryBean>) intent.getSerializableExtra(OFFLINE_DATA);
        // Gathers every article detail cached during this run, across all stages.
        List<GetNewsDetialsBean> getNewsDetialsBeanList = new ArrayList<GetNewsDetialsBean>();
        try {
            //下载首页数据包括图片和文章
            BeanGetHomePagerData beanGetHomePagerData = new BeanGetHomePagerData();
            String homeJson = MyHttpClient.getJSONString(GetData.requestJsonUrlGet(beanGetHomePagerData), "GET", null);
            // The parsed BaseBean carries Status and Info; the code below treats Status 1 with a
            // non-null Info as success.
            BaseBean<GetHomePagerData> homeBaseBean = JSON.parseObject(homeJson, beanGetHomePagerData.myTypeReference());

            if (homeBaseBean.Status == 1 && homeBaseBean.Info != null) {

                // Only the first element of Info is cached and walked; any other elements are
                // ignored.
                GetHomePagerData getHomePagerData = homeBaseBean.Info.get(0);

                // Home page data is stored whole under a fixed key, apart from the per-article
                // detail keys.
                CacheData.saveObject(getHomePagerData, Constants.GetHomePageData);

                // One request bean is reused for every detail request in this stage, so content_id
                // must be set before each URL is built or the previous article would be fetched
                // again.
                BeanGetNewsDetials beanGetNewsDetials = new BeanGetNewsDetials();

                // saveImage assigns this argument itself before use, so passing null here has no
                // effect on where images go.
                File cache = null;
                // For each item: save its thumbnail, fetch its detail, cache the detail and save
                // every image inside the article body.
                for (GetHomePagerData.HomePagerData homePagerData : getHomePagerData.jiaodiantu) {
                    saveImage(cache, homePagerData.thumb);
                    beanGetNewsDetials.content_id = homePagerData.content_id;
                    String detailJson = MyHttpClient.getJSONString(GetData.requestJsonUrlGetClass(beanGetNewsDetials), "GET", null);
                    BaseBean1<GetNewsDetialsBean> baseBean1 = JSON.parseObject(detailJson, beanGetNewsDetials.myTypeReference());
                    //缓存文章详情
                    if (baseBean1.Status == 1 && baseBean1.Info != null) {

                        GetNewsDetialsBean getNewsDetialsBean = baseBean1.Info;
                        // The detail cache key is the detail prefix followed by the content id,
                        // for example the prefix plus "42" for content_id 42, so the same article
                        // reached from two sections is stored under the same key.
                        CacheData.saveObject(getNewsDetialsBean, Constants.GetNewsDetialsData + homePagerData.content_id);
                        getNewsDetialsBeanList.add(getNewsDetialsBean);

                        // Image URLs come from the img tags of the article HTML; thumbnails alone
                        // would not let the article render offline.
                        ArrayList<String> thumbStrs = getImgs(getNewsDetialsBean.content);

                        //保存图片到本地
                        for (String path : thumbStrs) {
                            saveImage(cache, path);
                        }
                    }
                }

                // Same steps as the loop above, applied to the tuiguang section.
                for (GetHomePagerData.HomePagerData homePagerData : getHomePagerData.tuiguang) {
                    saveImage(cache, homePagerData.thumb);
                    beanGetNewsDetials.content_id = homePagerData.content_id;
                    String detailJson = MyHttpClient.getJSONString(GetData.requestJsonUrlGetClass(beanGetNewsDetials), "GET", null);
                    BaseBean1<GetNewsDetialsBean> baseBean1 = JSON.parseObject(detailJson, beanGetNewsDetials.myTypeReference());
                    //缓存文章详情
                    if (baseBean1.Status == 1 && baseBean1.Info != null) {

                        GetNewsDetialsBean getNewsDetialsBean = baseBean1.Info;
                        CacheData.saveObject(getNewsDetialsBean, Constants.GetNewsDetialsData + homePagerData.content_id);
                        getNewsDetialsBeanList.add(getNewsDetialsBean);

                        ArrayList<String> thumbStrs = getImgs(getNewsDetialsBean.content);

                        //保存图片到本地
                        for (String path : thumbStrs) {
                            saveImage(cache, path);
                        }
                    }
                }

                // Same steps again for the toutiao section.
                for (GetHomePagerData.HomePagerData homePagerData : getHomePagerData.toutiao) {
                    saveImage(cache, homePagerData.thumb);
                    beanGetNewsDetials.content_id = homePagerData.content_id;
                    String detailJson = MyHttpClient.getJSONString(GetData.requestJsonUrlGetClass(beanGetNewsDetials), "GET", null);
                    BaseBean1<GetNewsDetialsBean> baseBean1 = JSON.parseObject(detailJson, beanGetNewsDetials.myTypeReference());
                    //缓存文章详情
                    if (baseBean1.Status == 1 && baseBean1.Info != null) {

                        GetNewsDetialsBean getNewsDetialsBean = baseBean1.Info;
                        CacheData.saveObject(getNewsDetialsBean, Constants.GetNewsDetialsData + homePagerData.content_id);
                        getNewsDetialsBeanList.add(getNewsDetialsBean);

                        ArrayList<String> thumbStrs = getImgs(getNewsDetialsBean.content);

                        //保存图片到本地
                        for (String path : thumbStrs) {
                            saveImage(cache, path);
                        }
                    }
                }
                // Same steps again for the bendi section.
                for (GetHomePagerData.HomePagerData homePagerData : getHomePagerData.bendi) {
                    saveImage(cache, homePagerData.thumb);
                    beanGetNewsDetials.content_id = homePagerData.content_id;
                    String detailJson = MyHttpClient.getJSONString(GetData.requestJsonUrlGetClass(beanGetNewsDetials), "GET", null);
                    BaseBean1<GetNewsDetialsBean> baseBean1 = JSON.parseObject(detailJson, beanGetNewsDetials.myTypeReference());
                    //缓存文章详情
                    if (baseBean1.Status == 1 && baseBean1.Info != null) {

                        GetNewsDetialsBean getNewsDetialsBean = baseBean1.Info;
                        CacheData.saveObject(getNewsDetialsBean, Constants.GetNewsDetialsData + homePagerData.content_id);
                        getNewsDetialsBeanList.add(getNewsDetialsBean);

                        ArrayList<String> thumbStrs = getImgs(getNewsDetialsBean.content);

                        //保存图片到本地
                        for (String path : thumbStrs) {
                            saveImage(cache, path);
                        }
                    }
                }

            }

            //只缓存头3条的图片以及文章
            //获取新闻列表的数据包括图片
            BeanGetNewsList bean = new BeanGetNewsList();

            //只取离线的前3条新闻
            bean.number = 3;
            // With offset 0 and number 3 the request asks for the first three list items only.
            bean.offset = 0;

            String json = MyHttpClient.getJSONString(GetData.requestJsonUrlGet(bean), "GET", null);
            BaseBean<GetNewsListBean> baseBean = JSON.parseObject(json, bean.myTypeReference());

            //缓存前三条新闻的图片和文章详情到本地
            if (baseBean.Status == 1 && baseBean.Info != null) {

                ArrayList<GetNewsListBean> topList = baseBean.Info;
                // This list is stored under the bare list key, whereas category lists below append
                // their cat_id, so the two never overwrite each other.
                CacheData.saveObjectList(topList, Constants.GetNewsListData);

                BeanGetNewsDetials beanGetNewsDetials = new BeanGetNewsDetials();

                File cache = null;
                for (GetNewsListBean getNewsListBean : topList) {
                    //保存文章对应的图片
                    saveImage(cache, getNewsListBean.thumb);

                    // The shared request bean must get this item's id before the URL is built.
                    beanGetNewsDetials.content_id = getNewsListBean.content_id;
                    String detailJson = MyHttpClient.getJSONString(GetData.requestJsonUrlGetClass(beanGetNewsDetials), "GET", null);
                    BaseBean1<GetNewsDetialsBean> baseBean1 = JSON.parseObject(detailJson, beanGetNewsDetials.myTypeReference());
                    //缓存文章详情
                    if (baseBean1.Status == 1 && baseBean1.Info != null) {

                        GetNewsDetialsBean getNewsDetialsBean = baseBean1.Info;
                        CacheData.saveObject(getNewsDetialsBean, Constants.GetNewsDetialsData + getNewsListBean.content_id);
                        getNewsDetialsBeanList.add(getNewsDetialsBean);

                        ArrayList<String> thumbStrs = getImgs(getNewsDetialsBean.content);

                        //保存图片到本地
                        for (String path : thumbStrs) {
                            saveImage(cache, path);
                        }
                    }

                }
            }


            //缓存频道数据
            BeanGetNewsCategoryList beanGetNewsCategoryList = new BeanGetNewsCategoryList();
            // Each category request starts at offset 0 and asks for 15 items, so three categories
            // lead to up to 45 list items and 45 detail requests.
            beanGetNewsCategoryList.offset = 0;
            //每个频道只取前面15个
            beanGetNewsCategoryList.number = 15;

            // The loop only sets cat_id on the single request bean, so each request reflects the
            // current category.
            for (GetTopCategoryBean categoryBean : data) {
                beanGetNewsCategoryList.cat_id = categoryBean.cat_id;
                String json2 = MyHttpClient.getJSONString(GetData.requestJsonUrlGet(beanGetNewsCategoryList), "GET", null);
                BaseBean<GetNewsListBean> getNewsListBeanBaseBean = JSON.parseObject(json2, beanGetNewsCategoryList.myTypeReference());

                if (getNewsListBeanBaseBean.Status == 1 && getNewsListBeanBaseBean.Info != null) {

                    ArrayList<GetNewsListBean> getNewsListBeanList = getNewsListBeanBaseBean.Info;

                    // Cached under the list key plus cat_id, for example the list key followed by
                    // "7" for cat_id 7.
                    CacheData.saveObjectList(getNewsListBeanList, Constants.GetNewsListData + categoryBean.cat_id);

                    BeanGetNewsDetials beanGetNewsDetials = new BeanGetNewsDetials();

                    File cache = null;

                    // Per item the same four steps as in the earlier stages: thumbnail, detail
                    // request, detail cache, inline images.
                    for (GetNewsListBean getNewsListBean : getNewsListBeanList) {
                        //保存文章对应的图片
                        saveImage(cache, getNewsListBean.thumb);

                        beanGetNewsDetials.content_id = getNewsListBean.content_id;
                        String detailJson = MyHttpClient.getJSONString(GetData.requestJsonUrlGetClass(beanGetNewsDetials), "GET", null);
                        BaseBean1<GetNewsDetialsBean> baseBean1 = JSON.parseObject(detailJson, beanGetNewsDetials.myTypeReference());
                        //缓存文章详情
                        if (baseBean1.Status == 1 && baseBean1.Info != null) {

                            GetNewsDetialsBean getNewsDetialsBean = baseBean1.Info;
                            CacheData.saveObject(getNewsDetialsBean, Constants.GetNewsDetialsData + getNewsListBean.content_id);
                            getNewsDetialsBeanList.add(getNewsDetialsBean);

                            ArrayList<String> thumbStrs = getImgs(getNewsDetialsBean.content);

                            //保存图片到本地
                            for (String path : thumbStrs) {
                                saveImage(cache, path);
                            }
                        }

                    }


                }
            }


        } catch (Exception e) {
            // The whole run ends here on the first failure; whatever was cached before it stays on
            // disk.
            e.printStackTrace();
        }


    }

    /**
     * 取出文章内容中所有 img 标签的图片地址
     *
     * @param content 文章的 HTML 内容
     * @return 图片地址列表
     */
    private ArrayList<String> getImgs(String content) {

        // An empty or image-free article gives an empty list, so the caller's save loop does
        // nothing.
        ArrayList<String> imgList = new ArrayList<String>();

        Document doc = Jsoup.parse(content);
        Elements es = doc.getElementsByTag("img");

        for (Element e : es) {
            String imgUrl = e.attr("src");
            String newImgUrl = imgUrl.replaceAll("\"", "");
            String newImgUrl2 = newImgUrl.replace('\\', ' ');
            String newImgUrl3 = newImgUrl2.replaceAll(" ", "");
            // A src that is missing or reduces to nothing is skipped, so saveImage is not called
            // with an empty address.
            if (!TextUtils.isEmpty(newImgUrl3)) {
                imgList.add(newImgUrl3);
            }
        }
        return imgList;
    }

    /**
     * Opens a GET stream for one image URL with a new DefaultHttpClient per call and returns the
     * response body stream.
     */
    private InputStream openImageStream(String action) {

        InputStream gotImage = null;
        try {
            HttpGet request4ImgById = new HttpGet(action);
            HttpClient client = new DefaultHttpClient();
            HttpResponse response = client.execute(request4ImgById);
            // Any status other than 200, and any ClientProtocolException or IOException, leaves
            // the result null; the caller gets no stream.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                gotImage = entity.getContent();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return gotImage;
    }

    /**
     * 保存图片到本地文件
     */
    private void saveImage(File cache, String action) {
        //离线存储做缓存
        String path = SDCardUtils.getExternalCacheDir(this) + MD5Util.encrypt(action) + ".bin";
        // The file name is the external cache directory plus the MD5 of the URL plus ".bin", so
        // one URL always maps to one file and a repeated URL is found again.
        cache = new File(path);

        boolean needDownLoad = true;

        // A missing file is first created empty; if the download below fails, that empty file
        // marks the image for another try next time.
        if (!cache.exists()) {
            // 缓存文件不存在，开始下载
            try {
                cache.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            //有一种情况，就是中途程序关了，文件可能没有下载下来
            if (FileUtils.getFileSize(path) == 0) {
                // An existing file of size zero is treated as an earlier download that never
                // finished and is fetched again; any non-empty file is kept as is.
                needDownLoad = true;
            } else {
                needDownLoad = false;
            }

        }

        // 执行保存到本地的工作
        if (needDownLoad) {
            InputStream inputStream = null;
            OutputStream out = null;
            try {
                // This may return null when the request fails or the status is not 200; the copy
                // then throws or writes nothing and the catch blocks below handle it.
                inputStream = this.openImageStream(action);
                // The copy goes to a ".part" file that replaces the cache file only when whole, so
                // a broken copy leaves the cache file empty and it is downloaded again.
                out = new FileOutputStream(path + ".part");
                StreamUtils.copy(inputStream, out);
                // Renaming only after StreamUtils.copy returns means the ".bin" file is either
                // still empty or holds the whole download.
                new File(path + ".part").renameTo(cache);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block closes both streams whether or not the copy or the rename
                // succeeded.
                StreamUtils.close(out);
                StreamUtils.close(inputStream);
            }
        }
    }


}
