/*
 * Targets GetData.GetMineCommentsList with offset and number, and reads the reply as
 * BaseBean<GetMineComments>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMineComments;

/**
 * 我的-- 我的评论
 */
public class BeanGetMineCommentsList extends BeanBase<GetMineComments> {

    /**
     * These stay null unless the caller assigns them, because nothing in this class supplies
     * defaults.
     */
    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetMineCommentsList;
    }

    @Override
    public TypeReference<BaseBean<GetMineComments>> myTypeReference() {
        return new TypeReference<BaseBean<GetMineComments>>() {
        };
    }
}
