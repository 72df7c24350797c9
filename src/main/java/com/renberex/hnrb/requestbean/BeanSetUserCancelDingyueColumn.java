/*
 * cat_id names the column to drop; the reply from GetData.SetUserCancelDingyueColumn has Info
 * typed as a string list.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 取消订阅栏目
 */
public class BeanSetUserCancelDingyueColumn extends BeanBase<String> {
    public Object cat_id;

    @Override
    public String myAddr() {
        return GetData.SetUserCancelDingyueColumn;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
