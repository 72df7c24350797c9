/*
 * Targets GetData.GetSceneDetails, keyed by scene_id, and reads the reply as
 * BaseBean1<GetMoveSceneDetailsBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetMoveSceneDetailsBean;

// 直播详情 通过现场get某条现场详情
public class BeanGetMoveSceneDetails extends BeanBase1<GetMoveSceneDetailsBean> {

    public Object scene_id;

    /**
     * lat and lng are Object, so this class sets no format or range for them and leaves them null
     * unless set.
     */
    public Object lat;
    public Object lng;

    @Override
    public String myAddr() {
        return GetData.GetSceneDetails;
    }

    @Override
    public TypeReference<BaseBean1<GetMoveSceneDetailsBean>> myTypeReference() {
        return new TypeReference<BaseBean1<GetMoveSceneDetailsBean>>() {
        };
    }
}
