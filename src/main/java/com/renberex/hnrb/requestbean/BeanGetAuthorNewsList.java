/*
 * author_id, offset and number go to GetData.GetAuthorNewsList; the reply's Info list is read as
 * GetNewsListBean items.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsListBean;

/**
 * 作者文章列表
 */
public class BeanGetAuthorNewsList extends BeanBase<GetNewsListBean> {
    public Object author_id;
    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetAuthorNewsList;
    }

    @Override
    public TypeReference<BaseBean<GetNewsListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetNewsListBean>>() {
        };
    }
}
