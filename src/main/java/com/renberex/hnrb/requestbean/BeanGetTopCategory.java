/*
 * Field-less request bean for GetData.GetTopCategory; it only supplies that address and a
 * TypeReference so the reply can be parsed as BaseBean of GetTopCategoryBean.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetTopCategoryBean;

public class BeanGetTopCategory extends BeanBase<GetTopCategoryBean> {
    @Override
    public String myAddr() {
        return GetData.GetTopCategory;
    }

    @Override
    public TypeReference<BaseBean<GetTopCategoryBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetTopCategoryBean>>(){};
    }
}
