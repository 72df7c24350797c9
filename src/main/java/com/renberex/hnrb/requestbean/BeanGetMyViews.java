/*
 * Targets GetData.GetMyViews with time, and reads the reply as BaseBean1<GetMyViews>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetMyViews;

/**
 * 获取用户某日阅读
 */
public class BeanGetMyViews extends BeanBase1<GetMyViews> {
    /**
     * Object-typed, so this class imposes no time format and the caller decides what is assigned.
     */
    public Object time;

    @Override
    public String myAddr() {
        return GetData.GetMyViews;
    }

    @Override
    public TypeReference<BaseBean1<GetMyViews>> myTypeReference() {
        return new TypeReference<BaseBean1<GetMyViews>>() {
        };
    }
}
