/*
 * Paged request bean for GetData.GetUserMessage, parsed as BaseBean of GetUserMessage; offset and
 * number are Object, so the caller chooses whether to set numbers or strings.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetUserMessage;

public class BeanGetUserMessage extends BeanBase<GetUserMessage>{
    /** 分页计数器*/
    public Object offset;
    /** 分页最后一页计数器*/
    public Object number;

    @Override
    public String myAddr() {
        return GetData.GetUserMessage;
    }

    @Override
    public TypeReference<BaseBean<GetUserMessage>> myTypeReference() {
        return new TypeReference<BaseBean<GetUserMessage>>(){};
    }
}
