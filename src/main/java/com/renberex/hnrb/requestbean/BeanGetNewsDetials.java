/*
 * Targets GetData.GetNewsDetalis, keyed by content_id, and reads the reply as
 * BaseBean1<GetNewsDetialsBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetNewsDetialsBean;

public class BeanGetNewsDetials extends BeanBase1<GetNewsDetialsBean> {
    public Object content_id;

    @Override
    public String myAddr() {
        return GetData.GetNewsDetalis;
    }

    @Override
    public TypeReference<BaseBean1<GetNewsDetialsBean>> myTypeReference() {
        // The anonymous subclass lets fastjson see BaseBean1<GetNewsDetialsBean> at runtime
        // instead of a raw type.
        return new TypeReference<BaseBean1<GetNewsDetialsBean>>() {
        };
    }
}
