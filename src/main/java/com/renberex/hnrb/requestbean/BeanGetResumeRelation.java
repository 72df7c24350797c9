/*
 * Request bean for GetData.GetResumeRelation whose reply is parsed with the same GetNewsListBean
 * shape as the title search, paged by offset and number.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsListBean;

public class BeanGetResumeRelation extends BeanBase<GetNewsListBean> {
    /**
     * Declared String, so only text values can be assigned.
     */
    public String resume_id;
    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetResumeRelation;
    }

    @Override
    public TypeReference<BaseBean<GetNewsListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetNewsListBean>>(){};
    }
}
