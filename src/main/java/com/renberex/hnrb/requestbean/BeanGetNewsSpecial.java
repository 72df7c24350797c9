/*
 * Targets GetData.GetNewsSpecial, keyed by special_id, and reads the reply as
 * BaseBean1<GetNewsSpecial>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetNewsSpecial;

public class BeanGetNewsSpecial extends BeanBase1<GetNewsSpecial> {

    /**
     * Object-typed and null by default; this class never reads the field itself.
     */
    public Object special_id;

    @Override
    public String myAddr() {
        return GetData.GetNewsSpecial;
    }

    @Override
    public TypeReference<BaseBean1<GetNewsSpecial>> myTypeReference() {
        return new TypeReference<BaseBean1<GetNewsSpecial>>() {
        };
    }


}
