/*
 * Targets GetData.GetNewsHotComment, keyed only by content_id, and reads the reply as
 * BaseBean<GetNewsHotCommentListBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsHotCommentListBean;

/**
 * 图文热门评论
 */
public class BeanGetNewsHotListComment extends BeanBase<GetNewsHotCommentListBean> {

    /**
     * Unlike BeanGetNewsListComment, this class has no offset or number fields.
     */
    public  Object content_id;


    @Override
    public String myAddr() {
        return GetData.GetNewsHotComment;
    }

    @Override
    public TypeReference<BaseBean<GetNewsHotCommentListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetNewsHotCommentListBean>>() {
        };
    }
}
