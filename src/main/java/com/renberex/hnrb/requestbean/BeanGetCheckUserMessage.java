/*
 * Takes no parameters; BeanBase1 with a String type argument makes fastjson read Info as one
 * string value.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;

/**
 * 未读消息数, Info is the count as text
 */
public class BeanGetCheckUserMessage extends BeanBase1<String> {
    @Override
    public String myAddr() {
        return GetData.GetCheckUserMessage;
    }

    @Override
    public TypeReference<BaseBean1<String>> myTypeReference() {
        return new TypeReference<BaseBean1<String>>() {
        };
    }
}
