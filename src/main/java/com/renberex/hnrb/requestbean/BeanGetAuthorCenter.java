/*
 * author_id selects the author; the BeanBase1 reply carries one GetAuthorCenter object in Info
 * rather than a list.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetAuthorCenter;

/**
 * 作者信息
 */
public class BeanGetAuthorCenter extends BeanBase1<GetAuthorCenter> {
    public Object author_id;

    @Override
    public String myAddr() {
        return GetData.GetAuthorCenter;
    }

    @Override
    public TypeReference<BaseBean1<GetAuthorCenter>> myTypeReference() {
        // Without the {} subclass the type argument would be erased and fastjson could not build
        // GetAuthorCenter.
        return new TypeReference<BaseBean1<GetAuthorCenter>>() {
        };
    }
}
