/*
 * scene_id names the scene being answered; the reply is typed as a BaseBean with a string list in
 * Info.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * 回复现场; content and pictures go as multipart
 */
public class BeanSetMoveCreateSceneReply extends BeanBase<String> {
    public Object scene_id;

    @Override
    public String myAddr() {
        return GetData.SetMoveCreateSceneReply;
    }

    @Override
    public TypeReference<BaseBean<String>> myTypeReference() {
        return new TypeReference<BaseBean<String>>() {
        };
    }
}
