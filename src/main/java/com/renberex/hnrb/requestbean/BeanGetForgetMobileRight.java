/*
 * Names the GetData.GetForgetMobileRight address, carries mobile and mobile_verify, and reads the
 * reply as BaseBean1<String>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;

public class BeanGetForgetMobileRight extends BeanBase1<String> {

    public Object mobile;
    public Object mobile_verify;

    @Override
    public String myAddr() {
        return GetData.GetForgetMobileRight;
    }

    @Override
    public TypeReference<BaseBean1<String>> myTypeReference() {
        // The trailing braces create a subclass, which is how fastjson learns the full
        // BaseBean1<String> type.
        return new TypeReference<BaseBean1<String>>() {
        };
    }


}
