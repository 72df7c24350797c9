/*
 * cat_id names the column to subscribe to; BeanSetUserCancelDingyueColumn sends the same field to
 * the cancel address.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 订阅栏目
 */
public class BeanSetUserDingyueColumn extends BeanBase<String> {
    public Object cat_id;

    @Override
    public String myAddr() {
        return GetData.SetUserDingyueColumn;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
