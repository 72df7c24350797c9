/*
 * Request bean for GetData.SetAskAddResponse with ask_id as its one field; the reply's payload is
 * parsed as a String inside BaseBean.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public class BeanSetAskAddResponse extends BeanBase<String> {

    public Object ask_id;
    @Override
    public String myAddr() {
        return GetData.SetAskAddResponse;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>(){};
    }
}
