/*
 * Field-less request bean for GetData.SetEnsureOldPhone that parses its reply as BaseBean with a
 * String payload, like BeanSetEnsureNewPhone.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public class BeanSetEnsureOldPhone extends BeanBase<String> {

    @Override
    public String myAddr() {
        return GetData.SetEnsureOldPhone;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>(){};
    }
}
