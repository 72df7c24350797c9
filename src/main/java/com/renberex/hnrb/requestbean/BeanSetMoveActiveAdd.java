/*
 * Final request bean that pairs the GetData.GetActivityAdd address with activity_id and reads the
 * reply as BaseBean with a String payload; being final, it cannot be subclassed.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public final class BeanSetMoveActiveAdd extends BeanBase<String> {


    @Override
    public String myAddr() {
        return GetData.GetActivityAdd;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>(){};
    }

    public Object activity_id;
}
