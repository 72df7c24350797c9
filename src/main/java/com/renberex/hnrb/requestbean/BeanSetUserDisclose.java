/*
 * Declares no fields; it names GetData.SetUserDisclose and types the reply as a BaseBean whose
 * Info is a list of strings.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 报料; fields and pictures go as multipart
 */
public class BeanSetUserDisclose extends BeanBase<String> {
    @Override
    public String myAddr() {
        return GetData.SetUserDisclose;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
