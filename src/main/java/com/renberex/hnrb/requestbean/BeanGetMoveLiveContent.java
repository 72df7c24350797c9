/*
 * Targets GetData.GetLiveContentById, keyed by live_id, and reads the reply as
 * BaseBean1<GetMoveLiveContentBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetMoveLiveContentBean;

public class BeanGetMoveLiveContent extends BeanBase1<GetMoveLiveContentBean> {
    //获取某条直播详情
    public  Object live_id;

    @Override
    public String myAddr() {
        return GetData.GetLiveContentById;
    }

    @Override
    public TypeReference<BaseBean1<GetMoveLiveContentBean>> myTypeReference() {
        // The anonymous subclass records BaseBean1<GetMoveLiveContentBean> as its superclass type,
        // which fastjson reads back at runtime.
        return new TypeReference<BaseBean1<GetMoveLiveContentBean>>() {
        };
    }
}
