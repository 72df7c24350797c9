/*
 * Has no fields; it targets GetData.GetNewsSideBar and reads the reply as
 * BaseBean<GetNewsSideBarDataBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetNewsSideBarDataBean;

/**
 * 获取侧边栏
 */
public class BeanGetNewsSideBarData extends BeanBase<GetNewsSideBarDataBean> {


    @Override
    public String myAddr() {
        return GetData.GetNewsSideBar;
    }

    @Override
    public TypeReference<BaseBean<GetNewsSideBarDataBean>> myTypeReference() {
        // The empty body makes the anonymous subclass that records the full generic type.
        return new TypeReference<BaseBean<GetNewsSideBarDataBean>>() {
        };
    }

}
