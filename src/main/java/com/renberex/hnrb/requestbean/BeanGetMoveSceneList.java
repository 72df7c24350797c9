/*
 * Targets GetData.GetSceneList with offset, number, lat and lng, and reads the reply as
 * BaseBean<GetMoveSceneListBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveSceneListBean;

/**
 * 现场列表
 */
public class BeanGetMoveSceneList  extends BeanBase<GetMoveSceneListBean> {

    public Object offset;
    public Object number;
    /**
     * The same lat and lng pair appears on BeanGetMoveSceneDetails, and in both classes the pair
     * stays null until the caller assigns it.
     */
    public Object lat;
    public Object lng;

    @Override
    public String myAddr() {
        return GetData.GetSceneList;
    }

    @Override
    public TypeReference<BaseBean<GetMoveSceneListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetMoveSceneListBean>>() {
        };
    }
}
