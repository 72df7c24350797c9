package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetAuthorCenter;

/**
 *   GetAuthorCenter 作者入驻
 */
public class BeanGetOrderAuthorList extends BeanBase<GetAuthorCenter> {

    /**
     * offset and number page the GetOrderAuthorList reply, parsed as GetAuthorCenter inside BaseBean.
     */
    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetOrderAuthorList;
    }

    @Override
    public TypeReference<BaseBean<GetAuthorCenter>> myTypeReference() {
        return new TypeReference<BaseBean<GetAuthorCenter>>() {
        };
    }
}
