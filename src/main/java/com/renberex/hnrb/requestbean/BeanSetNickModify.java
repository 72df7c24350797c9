/*
 * Declares no fields of its own; it only names GetData.SetNickModify and a BaseBean reply whose
 * Info is a string list.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 修改昵称; nickname goes in the form
 */
public class BeanSetNickModify extends BeanBase<String> {
    @Override
    public String myAddr() {
        return GetData.SetNickModify;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
