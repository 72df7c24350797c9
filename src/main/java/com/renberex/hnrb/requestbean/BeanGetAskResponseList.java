/*
 * ask_id picks the question whose answers are fetched, number and offset are passed along with it,
 * and each Info element parses as a GetAskResponseList.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetAskResponseList;

/**
 * 问题回答列表
 */
public class BeanGetAskResponseList extends BeanBase<GetAskResponseList> {
    public Object ask_id;
    public Object number;
    public Object offset;

    @Override
    public String myAddr() {
        return GetData.GetAskResponseList;
    }

    @Override
    public TypeReference<BaseBean<GetAskResponseList>> myTypeReference() {
        return new TypeReference<BaseBean<GetAskResponseList>>() {
        };
    }
}
