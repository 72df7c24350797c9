package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * This has the same fields as GetNewsCommentListBean, and creat_at is spelled as in the response.
 */
public class GetNewsHotCommentListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * "comment_id": "1522205",
        "content": "平平0.720",
        "creat_at": "1473131553",
        "username": "用户名",
        "avatar": "http://xxx",
        "support": "322"
	 */
	public String comment_id, content, creat_at, username, avatar, support;
}
