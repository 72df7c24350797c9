/*
 * Request bean for GetData.SetAskResponseZan with two Object fields, ask_id and id; its reply is
 * parsed as BaseBean with a String payload.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public class BeanSetAskResponseZan extends BeanBase<String> {

    public Object ask_id;

    public Object id;

    @Override
    public String myAddr() {
        return GetData.SetAskResponseZan;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>(){};
    }
}
