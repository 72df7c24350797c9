/*
 * Targets GetData.GetPoliticsIndex with offset and number, and reads the reply as
 * BaseBean<GetPoliticsIndexBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetPoliticsIndexBean;

/**
 * 政务接口
 */
public class BeanGetPoliticsIndex extends BeanBase<GetPoliticsIndexBean> {


    /**
     * Both fields are Object and stay null unless the caller sets them.
     */
    public Object offset;
    public Object number;


    @Override
    public String myAddr() {
        return GetData.GetPoliticsIndex;
    }

    @Override
    public TypeReference<BaseBean<GetPoliticsIndexBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetPoliticsIndexBean>>() {
        };
    }
}
