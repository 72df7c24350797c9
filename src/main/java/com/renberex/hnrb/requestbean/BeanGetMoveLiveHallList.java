/*
 * Targets GetData.GetLiveHallList with live_id, offset and number, and reads the reply as
 * BaseBean<GetMoveLiveHallListBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveLiveHallListBean;

/**
 *
 * 直播详情--》直播大厅
 */
public class BeanGetMoveLiveHallList extends BeanBase<GetMoveLiveHallListBean> {


    /**
     * Same fields and reply type as BeanGetMoveSpaceList; the two differ only in the address that
     * myAddr returns.
     */
    public Object live_id;
    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetLiveHallList;
    }

    @Override
    public TypeReference<BaseBean<GetMoveLiveHallListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetMoveLiveHallListBean>>() {
        };
    }
}
