package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.responbean.BaseBean;

/**
 * Request whose reply is a BaseBean (Info array). Public fields become the query string.
 */
public abstract class BeanBase<T> {
    /**
     * Each subclass names its endpoint here; the reply is read as a list.
     */
    public abstract String myAddr();

    /**
     * Anonymous TypeReference subclass keeps T at runtime for fastjson.
     */
    public abstract TypeReference<BaseBean<T>> myTypeReference();
}
