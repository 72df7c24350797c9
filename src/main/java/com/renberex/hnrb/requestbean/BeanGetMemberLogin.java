/*
 * Names the GetData.GetMemberLogin address and has no fields; the reply is read as
 * BaseBean1<SetMemberLoginBean>, the same type BeanGetOtherLogin uses.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.SetMemberLoginBean;

public class BeanGetMemberLogin extends BeanBase1<SetMemberLoginBean> {
    @Override
    public String myAddr() {
        return GetData.GetMemberLogin;
    }

    @Override
    public TypeReference<BaseBean1<SetMemberLoginBean>> myTypeReference() {
        // Anonymous subclass, so the nested generic type survives erasure.
        return new TypeReference<BaseBean1<SetMemberLoginBean>>() {
        };
    }
}
