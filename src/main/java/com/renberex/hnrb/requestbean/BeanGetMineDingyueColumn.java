/*
 * Has no fields; it names the GetData.GetMineDingyueColumn address and reads the reply as
 * BaseBean<GetMineDingyueColumnBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMineDingyueColumnBean;

/**
 * 我的订阅栏目
 */
public class BeanGetMineDingyueColumn  extends BeanBase<GetMineDingyueColumnBean> {

    @Override
    public String myAddr() {
        return GetData.GetMineDingyueColumn;
    }

    @Override
    public TypeReference<BaseBean<GetMineDingyueColumnBean>> myTypeReference() {
        // The empty body is needed: it makes a subclass whose superclass type holds the full
        // generic argument.
        return new TypeReference<BaseBean<GetMineDingyueColumnBean>>() {
        };
    }

}
