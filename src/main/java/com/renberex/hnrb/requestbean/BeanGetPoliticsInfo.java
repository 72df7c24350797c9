/*
 * Request bean for GetData.GetPoliticsInfo, read back as BaseBean1 of GetPoliticsInfoBean; cat_id
 * is its only field.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetPoliticsInfoBean;

public class BeanGetPoliticsInfo extends BeanBase1<GetPoliticsInfoBean> {


    @Override
    public String myAddr() {
        return GetData.GetPoliticsInfo;
    }

    @Override
    public TypeReference<BaseBean1<GetPoliticsInfoBean>> myTypeReference() {
        // The empty braces create an anonymous subclass, so fastjson keeps the full generic type
        // at runtime despite erasure.
        return new TypeReference<BaseBean1<GetPoliticsInfoBean>>(){};
    }
    /** 分类id*/
    public String cat_id;

}
