/*
 * Declares no fields; the BeanBase1 reply holds one GetCheckUpdate object with version, log and
 * url in Info.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetCheckUpdate;

/**
 * 检查更新
 */
public class BeanGetCheckUpdate extends BeanBase1<GetCheckUpdate> {
    @Override
    public String myAddr() {
        return GetData.GetCheckUpdate;
    }

    @Override
    public TypeReference<BaseBean1<GetCheckUpdate>> myTypeReference() {
        return new TypeReference<BaseBean1<GetCheckUpdate>>() {
        };
    }
}
