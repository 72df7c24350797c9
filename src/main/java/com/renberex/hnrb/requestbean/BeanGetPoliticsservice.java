/*
 * Request bean for GetData.GetPoliticsservice with no fields; it only supplies that address and a
 * TypeReference for BaseBean1 of GetPoliticsserviceBean.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetPoliticsserviceBean;

public class BeanGetPoliticsservice extends BeanBase1<GetPoliticsserviceBean> {


    @Override
    public String myAddr() {
        return GetData.GetPoliticsservice;
    }

    @Override
    public TypeReference<BaseBean1<GetPoliticsserviceBean>> myTypeReference() {
        return new TypeReference<BaseBean1<GetPoliticsserviceBean>>(){};
    }


}
