/*
 * Paged request bean for GetData.GetUserResponseList whose reply is read as BaseBean of
 * GetUserAskResponseList; offset and number are its only fields and default to null.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetUserAskResponseList;

public class BeanGetUserResponseList extends BeanBase<GetUserAskResponseList> {


    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetUserResponseList;
    }

    @Override
    public TypeReference<BaseBean<GetUserAskResponseList>> myTypeReference() {
        return new TypeReference<BaseBean<GetUserAskResponseList>>(){};
    }
}
