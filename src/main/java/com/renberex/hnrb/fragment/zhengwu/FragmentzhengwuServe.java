/*
 * Shows a banner image and a grid of service items, first from the local cache and then from a
 * network request. afterFindView builds the image options and adapter, draws whatever CacheData
 * holds under GetPoliticsserviceData, and then calls getData. A successful reply reaches
 * politicsserviceListener, which redraws through setData and writes the reply back under the same
 * cache key, so the next start opens with it.
 */
package com.renberex.hnrb.fragment.zhengwu;

import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.volley.Response;
import com.renberex.hnrb.App;
import com.renberex.hnrb.Constants;
import com.renberex.hnrb.R;
import com.renberex.hnrb.adapter.ZhengwuServiceGridAdapter;
import com.renberex.hnrb.network.CacheData;
import com.renberex.hnrb.requestbean.BeanGetPoliticsservice;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetPoliticsserviceBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.fragment_zhengwu_serve)
public class FragmentzhengwuServe extends Fragment {

    @ViewById
    GridView mGridView;
    @ViewById
    LinearLayout layout;
    @ViewById
    ImageView img;
    DisplayImageOptions mOptions;
    ZhengwuServiceGridAdapter mAdapter;
    BeanGetPoliticsservice mRequest;
    /**
     * The cache read in afterFindView replaces this value, and that read yields null when nothing
     * is cached.
     */
    GetPoliticsserviceBean mResult=new GetPoliticsserviceBean();

    @AfterViews
    void afterFindView(){
        mOptions=new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.pic_90)
                .showImageForEmptyUri(R.drawable.pic_90)
                .showImageOnFail(R.drawable.pic_90)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        mRequest=new BeanGetPoliticsservice();
        mAdapter=new ZhengwuServiceGridAdapter(getActivity());
        mGridView.setAdapter(mAdapter);
        // The cast holds only if the cached object is a GetPoliticsserviceBean; readObject returns
        // null for a missing or unreadable file.
        mResult= (GetPoliticsserviceBean) CacheData.readObject(Constants.GetPoliticsserviceData);
        if(mResult!=null){
            setData(mResult);
        }
        // The request goes out even when the cache already filled the screen, so cached content is
        // replaced once a good reply arrives.
        getData();
    }

    private void getData() {
        App.getInstance().requestJsonDataGetClass(mRequest, new politicsserviceListener(), null);
    }
    private void setData(GetPoliticsserviceBean mData) {
        // A null or empty banner skips the image load and leaves img as it was.
        if(mData != null && mData.banner != null && mData.banner.length() >= 1)
            App.getInstance().loader.displayImage(App.getInstance().getPicPath(mData.banner), img, mOptions);
        mAdapter.setList(mData.lists);
        // The banner gets a 2:1 box at full screen width; for a 1080-pixel-wide screen that is
        // 1080 by 540.
        img.getLayoutParams().width= App.getScreenWidth();
        img.getLayoutParams().height= (App.getScreenWidth()/2);
    }
    class politicsserviceListener implements Response.Listener<BaseBean1<GetPoliticsserviceBean>>{

        @Override
        public void onResponse(BaseBean1<GetPoliticsserviceBean> response) {
            // A failure status or a reply without data leaves the cached data on screen.
            if (response.Status == 1 && response.Info != null) {
                setData(response.Info);
                // Saving after drawing under the key afterFindView reads lets the next start show
                // this reply before the network answers.
                CacheData.saveObject(response.Info,Constants.GetPoliticsserviceData);
            }
        }
    }
}
