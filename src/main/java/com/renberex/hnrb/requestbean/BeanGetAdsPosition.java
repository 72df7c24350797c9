/*
 * Takes no parameters and extends BeanBase1, so the reply's Info is read as one GetAdsIndexBean
 * object rather than a list.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetAdsIndexBean;

/**
 * 启动广告
 */
public class BeanGetAdsPosition extends BeanBase1<GetAdsIndexBean> {
    @Override
    public String myAddr() {
        return GetData.GetAdsPosition;
    }

    @Override
    public TypeReference<BaseBean1<GetAdsIndexBean>> myTypeReference() {
        // The empty anonymous subclass is what lets fastjson see the nested generic type.
        return new TypeReference<BaseBean1<GetAdsIndexBean>>() {
        };
    }
}
