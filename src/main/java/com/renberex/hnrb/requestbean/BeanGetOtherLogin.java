/*
 * Targets GetData.GetFastLogin with openid, and reads the reply as BaseBean1<SetMemberLoginBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.SetMemberLoginBean;

public class BeanGetOtherLogin extends BeanBase1<SetMemberLoginBean> {

  /**
   * Shares its reply type with BeanGetMemberLogin, so both requests produce the same bean type.
   */
  public Object openid;

    @Override
    public String myAddr() {
        return GetData.GetFastLogin;
    }

    @Override
    public TypeReference<BaseBean1<SetMemberLoginBean>> myTypeReference() {
        return new TypeReference<BaseBean1<SetMemberLoginBean>>() {
        };
    }
}
