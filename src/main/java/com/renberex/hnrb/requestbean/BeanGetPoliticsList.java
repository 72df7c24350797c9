/*
 * Paged request bean for GetData.GetPoliticsList whose reply is read as BaseBean of
 * GetPoliticsListBean; offset and number are held as Object, so any value type may be set.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetPoliticsListBean;

public class BeanGetPoliticsList extends BeanBase<GetPoliticsListBean> {
    /** 偏移量*/
    public Object offset;
    /** 展示数量*/
    public Object number;
    @Override
    public String myAddr() {
        return GetData.GetPoliticsList;
    }

    @Override
    public TypeReference<BaseBean<GetPoliticsListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetPoliticsListBean>>(){};
    }
}
