/*
 * Field-less request bean for GetData.SetChangeShowName; unlike most Set requests here, its reply
 * is parsed as BaseBean1 holding a SetChangeShowName object rather than a String.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.SetChangeShowName;

public class BeanSetChangeShowName extends BeanBase1<SetChangeShowName>{

    @Override
    public String myAddr() {
        return GetData.SetChangeShowName;
    }

    @Override
    public TypeReference<BaseBean1<SetChangeShowName>> myTypeReference() {
        return new TypeReference<BaseBean1<SetChangeShowName>>(){};
    }
}
