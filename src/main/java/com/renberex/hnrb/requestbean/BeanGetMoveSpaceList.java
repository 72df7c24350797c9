/*
 * Targets GetData.GetLiveDiscussList with live_id, offset and number, and reads the reply as
 * BaseBean<GetMoveLiveHallListBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveLiveHallListBean;

/**
 * 直播大厅
 */
public class BeanGetMoveSpaceList extends BeanBase<GetMoveLiveHallListBean> {


    /**
     * Matches BeanGetMoveLiveHallList field for field and differs only in its address, so both
     * replies must fit GetMoveLiveHallListBean.
     */
    public Object live_id;
    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetLiveDiscussList;
    }

    @Override
    public TypeReference<BaseBean<GetMoveLiveHallListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetMoveLiveHallListBean>>() {
        };
    }
}
