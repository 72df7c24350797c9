/*
 * Unlike the other setter requests it extends BeanBase1, so the reply's Info is read as one
 * string, not a list.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;

/**
 * 重置密码; mobile and passwords go in the form
 */
public class BeanSetResetPassword extends BeanBase1<String> {
    @Override
    public String myAddr() {
        return GetData.SetResetPassword;
    }

    @Override
    public TypeReference<BaseBean1<String>> myTypeReference() {
        return new TypeReference<BaseBean1<String>>() {
        };
    }
}
