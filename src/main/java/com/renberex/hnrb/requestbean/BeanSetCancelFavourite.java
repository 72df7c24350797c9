/*
 * Reverse of BeanSetAddFavourite: carries content_id to GetData.SetCancelFavourite and reads the
 * reply as BaseBean with a String payload.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public class BeanSetCancelFavourite extends BeanBase<String> {
    public Object content_id;
    @Override
    public String myAddr() {
        return GetData.SetCancelFavourite;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>(){};
    }
}
