/*
 * Holds no fields; it supplies GetData.SetPhotoModify and types the reply as a BaseBean with a
 * string list in Info.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 修改头像; the picture goes as multipart part avatar
 */
public class BeanSetPhotoModify extends BeanBase<String> {
    @Override
    public String myAddr() {
        return GetData.SetPhotoModify;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
