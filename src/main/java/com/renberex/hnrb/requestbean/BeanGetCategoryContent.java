/*
 * cat_id selects the office; each Info element is a GetCategoryContentBean holding catname and its
 * lists array of articles.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetCategoryContentBean;

/**
 * 机构栏目内容
 */
public class BeanGetCategoryContent extends BeanBase<GetCategoryContentBean> {
    public Object cat_id;

    @Override
    public String myAddr() {
        return GetData.GetCategoryContent;
    }

    @Override
    public TypeReference<BaseBean<GetCategoryContentBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetCategoryContentBean>>() {
        };
    }
}
