/*
 * Targets GetData.GetCategoryList with cat_id, offset and number, and reads the reply as
 * BaseBean<GetNewsListBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsListBean;

/**
 * 图文列表
 */
public class BeanGetNewsCategoryList extends BeanBase<GetNewsListBean> {

    /**
     * The reply type is shared with BeanGetNewsList, which adds a timestamp field and uses another
     * address.
     */
    public Object cat_id;
    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetCategoryList;
    }

    @Override
    public TypeReference<BaseBean<GetNewsListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetNewsListBean>>() {
        };
    }
}
