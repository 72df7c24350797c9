/*
 * Request bean for GetData.GetUserScene that pages with offset and number and adds a longitude and
 * latitude pair, all typed Object; the reply is parsed as BaseBean of GetMoveSceneListBean.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetMoveSceneListBean;

public class BeanGetUserScene extends BeanBase<GetMoveSceneListBean> {


    /**
     * 偏移量
     */
    public Object offset;
    /**
     * 展示条目数量
     */
    public Object number;


    /** 经度*/
    public Object lng;
    /** 纬度*/
    public Object lat;

    @Override
    public String myAddr() {
        return GetData.GetUserScene;
    }

    @Override
    public TypeReference<BaseBean<GetMoveSceneListBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetMoveSceneListBean>>(){};
    }
}
