/*
 * Describes one request: myAddr supplies GetData.GetDingyueColumnMessage, and myTypeReference
 * tells fastjson to build BaseBean1<GetDingyueColumnBean> from the reply.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetDingyueColumnBean;

public class BeanGetDingyueColumn extends BeanBase1<GetDingyueColumnBean> {
    public Object cat_id;

    @Override
    public String myAddr() {
        return GetData.GetDingyueColumnMessage;
    }

    @Override
    public TypeReference<BaseBean1<GetDingyueColumnBean>> myTypeReference() {
        // The type argument here must match the one given to BeanBase1, because the override
        // signature ties them together.
        return new TypeReference<BaseBean1<GetDingyueColumnBean>>() {
        };
    }
}
