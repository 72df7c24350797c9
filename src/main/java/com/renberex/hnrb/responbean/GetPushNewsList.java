package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * This is one pushed item. content_type and list_type arrive as strings.
 */
public class GetPushNewsList implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * list_type: 8 title: 标题 content_id: 2661 content_type: 4 
	 * is_link: 1 link_url: 链接地址 created: 1476083390
	 */
	public String list_type, title, content_id, content_type, created, link_url;
	public int is_link;
}
