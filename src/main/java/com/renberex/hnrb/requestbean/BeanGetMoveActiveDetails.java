/*
 * Targets GetData.GetActivityDetails, keyed by activity_id, and reads the reply as
 * BaseBean1<GetMoveActiveDetailsBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetMoveActiveDetailsBean;

//活动详情
public class BeanGetMoveActiveDetails extends BeanBase1<GetMoveActiveDetailsBean> {

    /**
     * Object-typed, so this class accepts any id value without conversion.
     */
    public Object activity_id;

    @Override
    public String myAddr() {
        return GetData.GetActivityDetails;
    }

    @Override
    public TypeReference<BaseBean1<GetMoveActiveDetailsBean>> myTypeReference() {
        // The subclass keeps the generic type for fastjson.
        return new TypeReference<BaseBean1<GetMoveActiveDetailsBean>>() {
        };
    }
}
