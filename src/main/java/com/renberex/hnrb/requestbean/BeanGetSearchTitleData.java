/*
 * Title search on the shared GetData.getSearchData address, with offset, number and type fields,
 * and the reply parsed into BaseBean of GetNewsListBean like a news list.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsListBean;

public class BeanGetSearchTitleData extends BeanBase<GetNewsListBean> {
    @Override
    public String myAddr() {
        return GetData.getSearchData;
    }

    @Override
    public TypeReference<BaseBean<GetNewsListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetNewsListBean>>(){};
    }

    public Object number;
    public Object type;
    public Object offset;
}
