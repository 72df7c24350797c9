/*
 * Declares no fields and targets GetData.SetMoveCreateScene; the reply is typed as a BaseBean
 * whose Info is a list of strings.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 发布现场; fields and pictures go as multipart
 */
public class BeanSetMoveCreateScene extends BeanBase<String> {
    @Override
    public String myAddr() {
        return GetData.SetMoveCreateScene;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
