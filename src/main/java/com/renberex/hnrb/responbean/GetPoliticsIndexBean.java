package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * The sample gives comment and views as strings, and the parser must turn them into ints.
 */
public class GetPoliticsIndexBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * "content_id": "2100", "title": "为君排忧解难，与民同呼吸共命运 ", "created": "1473419008",
	 * "updated": "2016-032-033-012-000", "catname": "政务服务 ", "brief": ".简介. ",
	 * "thumb": "http://localhost/newbg_user/test2.jpg", "comment": "0",
	 * "views": "0"
	 */

	public String content_id, title, created, updated, catname, brief, thumb, type_name, link_url;
	public int comment, views, is_link;
}
