/*
 * Request bean with no fields for GetData.GetUserDiscloseAgreement; its reply is parsed as
 * BaseBean1 holding GetUserDiscloseAgreementBean, a type BeanGetUserRegisterAgreement reuses for
 * another address.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetUserDiscloseAgreementBean;

public class BeanGetUserDiscloseAgreement extends BeanBase1<GetUserDiscloseAgreementBean> {


    @Override
    public String myAddr() {
        return GetData.GetUserDiscloseAgreement;
    }

    @Override
    public TypeReference<BaseBean1<GetUserDiscloseAgreementBean>> myTypeReference() {
        return new TypeReference<BaseBean1<GetUserDiscloseAgreementBean>>(){};
    }
}
