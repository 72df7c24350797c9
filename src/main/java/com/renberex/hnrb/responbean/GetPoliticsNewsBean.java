package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * created and updated are strings here, although the sample shows numbers.
 */
public class GetPoliticsNewsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * "brief": "vvvvvv", "cat_id": "1864", "catname": "省委书记", 
	 * "comment": 0,
	 * "content_id": "21511", 
	 * "created": 1462767328, 
	 * "thumb": "缩略图地址",
	 * "title": "标题", 
	 * "type_name": "通稿文章", 
	 * "updated": 1463624557, link_url, is_link,
	 * "views": 869
	 */

	public String brief, cat_id, catname, content_id, created, thumb, title, type_name, updated, link_url;
	public int comment, views, is_link;
}
