/*
 * content_id is the article being commented on; the reply's Info is typed as a list of strings.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 新闻评论; content goes in the form
 */
public class BeanSetNewsComment extends BeanBase<String> {
    public Object content_id;

    @Override
    public String myAddr() {
        return GetData.SetNewsComment;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
