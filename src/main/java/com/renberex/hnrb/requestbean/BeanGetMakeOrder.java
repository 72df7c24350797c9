/*
 * Targets GetData.MakeorderCategory, keyed by cat_id, and reads the reply as
 * BaseBean<GetStatusBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetStatusBean;

/**
 * 定制类目列表
 */
public class BeanGetMakeOrder extends BeanBase<GetStatusBean> {

    /**
     * Object-typed, so a number or a string can be assigned without conversion.
     */
    public Object cat_id;

    @Override
    public String myAddr() {
        return GetData.MakeorderCategory;
    }

    @Override
    public TypeReference<BaseBean<GetStatusBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetStatusBean>>() {
        };
    }
}
