/*
 * Declares no fields; it points at GetData.SetUserFeedBack and reads Info in the reply as a list
 * of strings.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 意见反馈; content goes in the form
 */
public class BeanSetUserFeedBack extends BeanBase<String> {
    @Override
    public String myAddr() {
        return GetData.SetUserFeedBack;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
