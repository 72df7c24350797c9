/*
 * Field-less request bean for GetData.setEnsureNewPhone, the lower-case constant beside
 * SetEnsureOldPhone; the reply is read as BaseBean with a String payload.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public class BeanSetEnsureNewPhone extends BeanBase<String> {


    @Override
    public String myAddr() {
        return GetData.setEnsureNewPhone;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>(){};
    }
}
