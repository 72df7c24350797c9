/*
 * Targets GetData.GetSendSmsCode with mobile and forward, and reads a BaseBean1<String> reply.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;

public class BeanGetMemberSmsCode extends BeanBase1<String> {

    public Object mobile;
    /**
     * Both fields are Object, so this class puts no type or range rule on them.
     */
    public Object forward;

    @Override
    public String myAddr() {
        return GetData.GetSendSmsCode;
    }

    @Override
    public TypeReference<BaseBean1<String>> myTypeReference() {
        return new TypeReference<BaseBean1<String>>() {
        };
    }
}
