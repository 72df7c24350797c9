package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * The time key is spelled creat_at, matching the response, so a corrected spelling would stop it
 * from being filled.
 */
public class GetNewsCommentListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * comment_id: 1522333 
	 * avatar:
	 * username: 用户名
	 * creat_at: 1473137759 
	 * support: 9599 
	 * content: 未来时尚过来人！！！！！！！
	 */
	public String comment_id, content, creat_at, support, username, avatar;
}
