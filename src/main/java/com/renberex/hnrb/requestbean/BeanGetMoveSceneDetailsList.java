/*
 * Targets GetData.GetSceneReplyList with scene_id, offset and number, and reads the reply as
 * BaseBean<GetMoveSceneDetailsListBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveSceneDetailsListBean;

/**
 * 直播细节接口,，,现场详情给回复列表
 */
public class BeanGetMoveSceneDetailsList extends BeanBase<GetMoveSceneDetailsListBean> {

    /**
     * Shares scene_id with BeanGetMoveSceneDetails, which uses a different address and BaseBean1
     * rather than BaseBean.
     */
    public Object scene_id;
    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetSceneReplyList;
    }

    @Override
    public TypeReference<BaseBean<GetMoveSceneDetailsListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetMoveSceneDetailsListBean>>() {
        };
    }
}
