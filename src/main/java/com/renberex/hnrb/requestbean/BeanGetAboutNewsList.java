/*
 * Builds the related-news request: content_id is its one parameter, and myTypeReference tells
 * fastjson to read the reply as a BaseBean list of GetAboutNewsListBean.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetAboutNewsListBean;

/**
 * 相关新闻
 */
public class BeanGetAboutNewsList extends BeanBase<GetAboutNewsListBean> {
    public Object content_id;

    @Override
    public String myAddr() {
        return GetData.GetAboutNewsList;
    }

    @Override
    public TypeReference<BaseBean<GetAboutNewsListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetAboutNewsListBean>>() {
        };
    }
}
