/*
 * content_id is the single field; the reply from GetData.SetNewsZan is a BaseBean with a string
 * list in Info.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 新闻点赞
 */
public class BeanSetNewsZan extends BeanBase<String> {
    public Object content_id;

    @Override
    public String myAddr() {
        return GetData.SetNewsZan;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
