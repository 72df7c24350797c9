/*
 * Targets GetData.GetNewsComment with content_id, offset and number, and reads the reply as
 * BaseBean<GetNewsCommentListBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsCommentListBean;

/**
 * 图文详情评论列表
 */
public class BeanGetNewsListComment  extends BeanBase<GetNewsCommentListBean> {

    /**
     * content_id is also the only field of BeanGetNewsHotListComment, which uses another address
     * and reply type.
     */
    public Object content_id;
    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetNewsComment;
    }

    @Override
    public TypeReference<BaseBean<GetNewsCommentListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetNewsCommentListBean>>() {
        };
    }
}
