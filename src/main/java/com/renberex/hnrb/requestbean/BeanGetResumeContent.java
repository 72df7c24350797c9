/*
 * Request bean for GetData.GetResumeContent, read back as BaseBean of GetResumeContentBean;
 * resume_id goes alongside the paging pair offset and number.
 */
package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.network.GetData;
import com.renberex.hnrb.responbean.BaseBean;
import com.renberex.hnrb.responbean.GetResumeContentBean;

public class BeanGetResumeContent extends BeanBase<GetResumeContentBean> {

    public Object offset;
    public Object number;
    /**
     * Typed Object here, unlike the String resume_id in BeanGetResumeRelation.
     */
    public Object resume_id;

    @Override
    public String myAddr() {
        return GetData.GetResumeContent;
    }

    @Override
    public TypeReference<BaseBean<GetResumeContentBean>> myTypeReference() {
        return new TypeReference<BaseBean<GetResumeContentBean>>(){};
    }
}
