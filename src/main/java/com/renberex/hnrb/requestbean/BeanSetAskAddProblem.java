/*
 * Field-less request bean for GetData.SetAskAddProblem; the reply payload is taken as a String
 * inside BaseBean rather than a bean.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public class BeanSetAskAddProblem extends BeanBase<String> {


    @Override
    public String myAddr() {
        return GetData.SetAskAddProblem;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>(){};
    }
}
