/*
 * Request bean with no fields for GetData.GetServicePhones; the reply is parsed as BaseBean
 * holding a GetServicePhones object, a response class sharing the endpoint's name.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetServicePhones;

public class BeanGetServicePhones extends BeanBase<GetServicePhones> {

    @Override
    public String myAddr() {
        return GetData.GetServicePhones;
    }

    @Override
    public TypeReference<BaseBean<GetServicePhones>> myTypeReference() {
        return new TypeReference<BaseBean<GetServicePhones>>(){};
    }
}
