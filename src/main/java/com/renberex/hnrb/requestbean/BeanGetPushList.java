/*
 * Paged request bean for GetData.GetPushList; its reply is read as BaseBean of GetPushNewsList.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetPushNewsList;

public class BeanGetPushList extends BeanBase<GetPushNewsList> {

    /**
     * Offset and count for paging, typed Object so callers may set a number or a string; both stay
     * null until set.
     */
    public Object offset;
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetPushList;
    }

    @Override
    public TypeReference<BaseBean<GetPushNewsList>> myTypeReference() {
        return new TypeReference<BaseBean<GetPushNewsList>>(){};
    }
}
