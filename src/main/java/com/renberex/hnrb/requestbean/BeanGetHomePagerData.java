/*
 * Has no fields of its own and only names the GetData.GetHomePagerData address and the
 * BaseBean<GetHomePagerData> reply type.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetHomePagerData;

public class BeanGetHomePagerData extends BeanBase<GetHomePagerData> {
    @Override
    public String myAddr() {
        return GetData.GetHomePagerData;
    }

    @Override
    public TypeReference<BaseBean<GetHomePagerData>> myTypeReference() {
        // Subclassing captures the generic type that erasure would otherwise drop.
        return new TypeReference<BaseBean<GetHomePagerData>>() {
        };
    }
}
