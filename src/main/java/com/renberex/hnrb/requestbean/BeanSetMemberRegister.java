/*
 * Field-less request bean for GetData.SetMemberRegister; its reply is parsed as BaseBean1 holding
 * the SetMemberLoginBean type rather than a String.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.SetMemberLoginBean;

public class BeanSetMemberRegister extends BeanBase1<SetMemberLoginBean> {

    @Override
    public String myAddr() {
        return GetData.SetMemberRegister;
    }

    @Override
    public TypeReference<BaseBean1<SetMemberLoginBean>> myTypeReference() {
        return new TypeReference<BaseBean1<SetMemberLoginBean>>(){};
    }


}
