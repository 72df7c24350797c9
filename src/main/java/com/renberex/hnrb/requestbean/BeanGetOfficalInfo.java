/*
 * Targets GetData.GetOfficalDetails, keyed by cat_id, and reads the reply as BaseBean1 of the
 * nested type GetPoliticsListBean.PoliticsData.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetPoliticsListBean;

/**
 * 这个是政务
 */
public class BeanGetOfficalInfo  extends BeanBase1<GetPoliticsListBean.PoliticsData> {
    /**
     * 政务的cat_id数据
     */
    public Object cat_id;

    @Override
    public String myAddr() {
        return GetData.GetOfficalDetails;
    }

    @Override
    public TypeReference<BaseBean1<GetPoliticsListBean.PoliticsData>> myTypeReference() {
        // The nested type must be written in full both here and in the extends clause, as the
        // override signature requires.
        return new TypeReference<BaseBean1<GetPoliticsListBean.PoliticsData>>() {
        };
    }
}
