/*
 * Carries number and offset for GetData.GetUserActivityList and types the reply as a BaseBean
 * whose Info list holds GetMoveActiveListBean items.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveActiveListBean;

/**
 * 我参与的活动
 */
public class BeanGetActivityList extends BeanBase<GetMoveActiveListBean> {
    public Object number;
    public Object offset;

    @Override
    public String myAddr() {
        return GetData.GetUserActivityList;
    }

    @Override
    public TypeReference<BaseBean<GetMoveActiveListBean>> myTypeReference() {
        // The trailing {} subclass keeps the generic type visible to fastjson at runtime.
        return new TypeReference<BaseBean<GetMoveActiveListBean>>() {
        };
    }
}
