/*
 * Author search on the shared GetData.getSearchData address, reading the reply as BaseBean of the
 * nested GetSearchDataBean.GetAuthorMessage, with number, type and offset as fields.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetSearchDataBean;

public class BeanGetSearchAuthorData extends BeanBase<GetSearchDataBean.GetAuthorMessage> {
    @Override
    public String myAddr() {
        return GetData.getSearchData;
    }

    @Override
    public TypeReference<BaseBean<GetSearchDataBean.GetAuthorMessage>> myTypeReference() {
        // The body-less anonymous class keeps the nested generic type available to fastjson.
        return new TypeReference<BaseBean<GetSearchDataBean.GetAuthorMessage>>() {
        };
    }

    public Object number;
    public Object type;
    public Object offset;
}
