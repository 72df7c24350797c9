/*
 * Request bean for GetData.GetSupportLive carrying live_id and id as Strings; the reply is read as
 * BaseBean of GetStatusBean, the same type BeanGetSupportScene uses.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetStatusBean;

public class BeanGetSupportLive extends BeanBase<GetStatusBean> {

    public String live_id;
    public String id;

    @Override
    public String myAddr() {
        return GetData.GetSupportLive;
    }

    @Override
    public TypeReference<BaseBean<GetStatusBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetStatusBean>>(){};
    }
}
