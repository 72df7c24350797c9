/*
 * Declares no fields; it targets GetData.SetSexModify and types the reply's Info as a list of
 * strings.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 修改性别; sex goes in the form
 */
public class BeanSetSexModify extends BeanBase<String> {
    @Override
    public String myAddr() {
        return GetData.SetSexModify;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
