/*
 * Same address and fields as the author and title searches, but the reply is read as BaseBean1
 * wrapping the whole GetSearchDataBean rather than one nested part.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetSearchDataBean;

public class BeanGetSearchData extends BeanBase1<GetSearchDataBean> {
    @Override
    public String myAddr() {
        return GetData.getSearchData;
    }

    @Override
    public TypeReference<BaseBean1<GetSearchDataBean>> myTypeReference() {
        return new TypeReference<BaseBean1<GetSearchDataBean>>(){};
    }

    public Object number;
    public Object type;
    public Object offset;
}
