/*
 * Field-less request bean for GetData.getSearchHotWords; the reply's payload is taken as a plain
 * String inside BaseBean, not mapped to a bean.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public class BeanGetSearchHotWords extends BeanBase<String> {
    @Override
    public String myAddr() {
        return GetData.getSearchHotWords;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>(){};
    }
}
