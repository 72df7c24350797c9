/*
 * Targets GetData.GetMoveLiveList with offset and number, and reads the reply as
 * BaseBean<GetMoveLiveListBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveLiveListBean;

/**
 * 直播列表的接口
 */
public class BeanGetMoveLiveList  extends BeanBase<GetMoveLiveListBean> {

    public Object offset;

    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetMoveLiveList;
    }

    @Override
    public TypeReference<BaseBean<GetMoveLiveListBean>> myTypeReference() {
        // Without the braces the type argument would be erased, and the reply could not be mapped
        // to GetMoveLiveListBean.
        return new TypeReference<BaseBean<GetMoveLiveListBean>>() {
        };
    }
}
