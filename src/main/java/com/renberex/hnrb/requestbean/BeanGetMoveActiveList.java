/*
 * Targets GetData.GetActivityList with offset, number, mobiletype and versionsTypy, and reads the
 * reply as BaseBean<GetMoveActiveListBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveActiveListBean;

/**
 * 活动列表
 */
public class BeanGetMoveActiveList extends BeanBase<GetMoveActiveListBean> {


    /**
     * This class neither reads nor checks any of the four Object fields, so null and any type pass
     * through unchanged.
     */
    public Object offset;
    public Object number;
    public Object mobiletype;
    public Object versionsTypy;

    @Override
    public String myAddr() {
        return GetData.GetActivityList;
    }

    @Override
    public TypeReference<BaseBean<GetMoveActiveListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetMoveActiveListBean>>() {
        };
    }
}
