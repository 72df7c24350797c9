/*
 * Holds the fields of a push message's JSON extras; being Serializable lets it travel in an Intent
 * extra.
 */
package com.renberex.hnrb.jpush;

import java.io.Serializable;

public class PushMessage implements Serializable {
    private static final long serialVersionUID = 1L;
    // 消息类型
    public String list_type;
    // 是否为链接
    public int is_link;
    // 消息连接地址
    public String link_url;
    // 消息所连接的ID
    public String content_id;
    // 内容类型
    public String content_type;
}
