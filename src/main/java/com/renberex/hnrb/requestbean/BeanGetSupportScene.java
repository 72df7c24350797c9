/*
 * Counterpart of BeanGetSupportLive: it targets GetData.GetSupportScene with scene_id in place of
 * live_id, plus id, and reads the reply as BaseBean of GetStatusBean.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetStatusBean;

public class BeanGetSupportScene extends BeanBase<GetStatusBean> {


    public String scene_id;
    public String id;

    @Override
    public String myAddr() {
        return GetData.GetSupportScene;
    }

    @Override
    public TypeReference<BaseBean<GetStatusBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetStatusBean>>(){};
    }
}
