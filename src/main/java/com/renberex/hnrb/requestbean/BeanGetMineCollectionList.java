/*
 * Targets GetData.GetMineCollection with number and offset, and reads the reply as
 * BaseBean<GetMineCollection>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMineCollection;

//我的收藏
public class BeanGetMineCollectionList extends BeanBase<GetMineCollection> {


    public Object number;
    public Object offset;

    @Override
    public String myAddr() {
        return GetData.GetMineCollection;
    }

    @Override
    public TypeReference<BaseBean<GetMineCollection>> myTypeReference() {
        // To change the response type, change this TypeReference and the BeanBase type argument
        // together.
        return new TypeReference<BaseBean<GetMineCollection>>() {
        };
    }
}
