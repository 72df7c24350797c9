package com.renberex.hnrb.requestbean;

import com.alibaba.fastjson.TypeReference;
import com.renberex.hnrb.responbean.BaseBean1;

/**
 * Request whose reply is a BaseBean1 (Info one object). Public fields become the query string.
 */
public abstract class BeanBase1<T> {
    /**
     * Each subclass names its endpoint here; the reply is one object.
     */
    public abstract String myAddr();

    /**
     * Anonymous TypeReference subclass keeps T at runtime for fastjson.
     */
    public abstract TypeReference<BaseBean1<T>> myTypeReference();
}
