/*
 * Request bean for GetData.SetAddFavourite carrying one content_id; the reply payload is read as a
 * plain String in BaseBean, mirrored by BeanSetCancelFavourite.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public class BeanSetAddFavourite extends BeanBase<String> {


    @Override
    public String myAddr() {
        return GetData.SetAddFavourite;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>(){};
    }

    public Object content_id;
}
