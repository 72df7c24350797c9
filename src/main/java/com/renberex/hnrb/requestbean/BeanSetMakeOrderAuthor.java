/*
 * Request bean for GetData.SetMakeOrderAuthor carrying author_id, paired with
 * BeanSetCancelOrderAuthor; the reply is parsed as BaseBean with a String payload.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public class BeanSetMakeOrderAuthor extends BeanBase<String> {

    public Object author_id;

    @Override
    public String myAddr() {
        return GetData.SetMakeOrderAuthor;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>(){};
    }
}
