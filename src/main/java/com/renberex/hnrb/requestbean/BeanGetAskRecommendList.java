/*
 * Same shape as the latest-question request but aimed at GetData.GetAskRecommendList; number and
 * offset go out as given, and Info parses as a GetAskRecommendList list.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetAskRecommendList;

/**
 * 推荐问吧列表
 */
public class BeanGetAskRecommendList extends BeanBase<GetAskRecommendList> {
    public Object number;
    public Object offset;

    @Override
    public String myAddr() {
        return GetData.GetAskRecommendList;
    }

    @Override
    public TypeReference<BaseBean<GetAskRecommendList>> myTypeReference() {
        return new TypeReference<BaseBean<GetAskRecommendList>>() {
        };
    }
}
