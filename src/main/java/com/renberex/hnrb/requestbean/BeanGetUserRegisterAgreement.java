/*
 * Targets GetData.GetRegisterAgreement but parses the reply with GetUserDiscloseAgreementBean
 * inside BaseBean1, so both agreement requests need replies of the same shape; it has no fields.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean1;
import com.renberex.hnrb.responbean.GetUserDiscloseAgreementBean;

public class BeanGetUserRegisterAgreement extends BeanBase1<GetUserDiscloseAgreementBean> {
    @Override
    public String myAddr() {
        return GetData.GetRegisterAgreement;
    }

    @Override
    public TypeReference<BaseBean1<GetUserDiscloseAgreementBean>> myTypeReference() {
        return new TypeReference<BaseBean1<GetUserDiscloseAgreementBean>>(){};
    }
}
