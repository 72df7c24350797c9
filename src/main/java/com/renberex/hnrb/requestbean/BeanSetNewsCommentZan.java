/*
 * Sends content_id together with id to GetData.SetNewsCommentZan; Info in the reply is typed as a
 * list of strings.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 评论点赞; id is the comment_id
 */
public class BeanSetNewsCommentZan extends BeanBase<String> {
    public Object content_id;
    public Object id;

    @Override
    public String myAddr() {
        return GetData.SetNewsCommentZan;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
