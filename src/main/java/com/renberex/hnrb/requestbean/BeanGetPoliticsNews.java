/*
 * Same paging pair as the politics list, aimed at GetData.GetPoliticsNews, with the reply read as
 * BaseBean of GetPoliticsNewsBean.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetPoliticsNewsBean;

public class BeanGetPoliticsNews extends BeanBase<GetPoliticsNewsBean> {
    /** 偏移量*/
    public Object offset;
    /** 展示数量*/
    public Object number;
    @Override
    public String myAddr() {
        return GetData.GetPoliticsNews;
    }

    @Override
    public TypeReference<BaseBean<GetPoliticsNewsBean>> myTypeReference() {
        // The anonymous subclass lets fastjson see BaseBean<GetPoliticsNewsBean> at runtime rather
        // than an erased type.
        return new TypeReference<BaseBean<GetPoliticsNewsBean>>(){};
    }
}
