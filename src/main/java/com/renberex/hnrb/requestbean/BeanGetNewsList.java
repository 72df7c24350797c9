/*
 * Targets GetData.GetNewListBean with cat_id, timestamp, offset and number, and reads the reply as
 * BaseBean<GetNewsListBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsListBean;

/**
 * 头条图文列表
 */
public class BeanGetNewsList extends BeanBase<GetNewsListBean> {


    public Object cat_id;
    /**
     * This is the only field that sets this class apart from BeanGetNewsCategoryList, which shares
     * the reply type.
     */
    public Object timestamp;
    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetNewListBean;
    }

    @Override
    public TypeReference<BaseBean<GetNewsListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetNewsListBean>>() {
        };
    }


}
