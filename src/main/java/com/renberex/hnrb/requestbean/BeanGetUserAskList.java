/*
 * Paged request bean for GetData.GetUserAskList with offset and number typed Object; the reply is
 * read as BaseBean of GetUserAskList, a response class named like the endpoint.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetUserAskList;

public class BeanGetUserAskList extends BeanBase<GetUserAskList> {

    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetUserAskList;
    }

    @Override
    public TypeReference<BaseBean<GetUserAskList>> myTypeReference() {
        return new TypeReference<BaseBean<GetUserAskList>>(){};
    }
}
