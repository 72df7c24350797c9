/*
 * live_id is its only field; the call goes to GetData.SetLiveComment and its reply is read as a
 * BaseBean list of GetStatusBean.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetStatusBean;

/**
 * 直播评论; content goes in the form
 */
public class BeanSetMoveSpaceComment extends BeanBase<GetStatusBean> {
    public Object live_id;

    @Override
    public String myAddr() {
        return GetData.SetLiveComment;
    }

    @Override
    public TypeReference<BaseBean<GetStatusBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetStatusBean>>() {
        };
    }
}
