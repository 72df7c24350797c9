/*
 * Sends number and offset to GetData.GetAskLatestList and types the reply as a BaseBean list of
 * GetAskRecommendList, the same item type the recommended list uses.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetAskRecommendList;

/**
 * 最新问吧列表
 */
public class BeanGetAskLatestList extends BeanBase<GetAskRecommendList> {
    public Object number;
    public Object offset;

    @Override
    public String myAddr() {
        return GetData.GetAskLatestList;
    }

    @Override
    public TypeReference<BaseBean<GetAskRecommendList>> myTypeReference() {
        return new TypeReference<BaseBean<GetAskRecommendList>>() {
        };
    }
}
