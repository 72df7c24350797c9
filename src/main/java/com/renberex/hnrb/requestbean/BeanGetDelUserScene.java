/*
 * Pairs the GetData.GetDelUserScene address with a BaseBean<String> reply type, and scene_id is
 * the only value a caller sets.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

public class BeanGetDelUserScene extends BeanBase<String> {

    public Object scene_id;

    @Override
    public String myAddr() {
        return GetData.GetDelUserScene;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        // The anonymous subclass keeps the generic type available at runtime.
        return new TypeReference<BaseBean<String>>() {
        };
    }


}
