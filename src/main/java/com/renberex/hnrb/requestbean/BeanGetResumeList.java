package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetResumeListBean;

/**
 * Paged request for GetData.GetResumeList, parsed into GetResumeListBean; fields left null are
 * left out of the request.
 */
public class BeanGetResumeList extends BeanBase<GetResumeListBean> {


    /** 偏移量*/
    public Object offset;
    /** 展示数量*/
    public Object number;
    @Override
    public String myAddr() {
        return GetData.GetResumeList;
    }

    @Override
    public TypeReference<BaseBean<GetResumeListBean>> myTypeReference() {
        // The anonymous subclass lets fastjson see GetResumeListBean inside BaseBean at runtime.
        return new TypeReference<BaseBean<GetResumeListBean>>(){};
    }
}
