/*
 * Field-less request bean for GetData.SetChangePassword that reads the reply as BaseBean with a
 * String payload.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public class BeanSetChangePassword extends BeanBase<String> {


    @Override
    public String myAddr() {
        return GetData.SetChangePassword;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>(){};
    }
}
