/*
 * ask_id selects the question; unlike the ask list requests it extends BeanBase1, so Info parses
 * as a single GetAskRecommendList instead of an ArrayList.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetAskRecommendList;

/**
 * 问题详情
 */
public class BeanGetAskInfo extends BeanBase1<GetAskRecommendList> {
    public Object ask_id;

    @Override
    public String myAddr() {
        return GetData.GetAskInfo;
    }

    @Override
    public TypeReference<BaseBean1<GetAskRecommendList>> myTypeReference() {
        return new TypeReference<BaseBean1<GetAskRecommendList>>() {
        };
    }
}
