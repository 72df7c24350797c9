/*
 * Has no fields; it targets GetData.GetSceneProtocol and reads the reply as
 * BaseBean1<GetUserDiscloseAgreementBean>.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetUserDiscloseAgreementBean;

/**
 * 现场发布协议接口
 */
public class BeanGetMoveSceneProtocol  extends BeanBase1<GetUserDiscloseAgreementBean> {

    @Override
    public String myAddr() {
        return GetData.GetSceneProtocol;
    }

    @Override
    public TypeReference<BaseBean1<GetUserDiscloseAgreementBean>> myTypeReference() {
        // The response type here is GetUserDiscloseAgreementBean, and any change to it must be
        // made together with the BeanBase1 argument.
        return new TypeReference<BaseBean1<GetUserDiscloseAgreementBean>>() {
        };
    }

}
