/*
 * Sends cat_id to GetData.CancelorderCategory and reads the reply as a BaseBean list of
 * GetStatusBean, unlike BeanSetUserCancelDingyueColumn, which also takes cat_id but types Info as
 * strings.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetStatusBean;

/**
 * 取消订阅类目, counterpart of BeanGetMakeOrder
 */
public class BeanGetCancelOrder extends BeanBase<GetStatusBean> {
    public Object cat_id;

    @Override
    public String myAddr() {
        return GetData.CancelorderCategory;
    }

    @Override
    public TypeReference<BaseBean<GetStatusBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetStatusBean>>() {
        };
    }
}
