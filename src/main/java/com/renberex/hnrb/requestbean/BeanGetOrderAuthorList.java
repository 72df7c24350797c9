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
     * Takes no fields; the GetOrderAuthorList reply is parsed as GetAuthorCenter inside BaseBean.
     */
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
