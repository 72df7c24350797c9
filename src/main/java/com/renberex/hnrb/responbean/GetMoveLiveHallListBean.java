package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * This is one message in a live hall. support and created are strings, although the sample shows
 * numbers.
 */
public class GetMoveLiveHallListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * comment_id: 12 
	 * avatar:
	 * username: 用户名 
	 * position: 主播 
	 * support: 2  
	 * type: 1  
	 * imgs: Array ( ) 
	 * created: 1472559629
	 * content: 　
	 */
	public String comment_id, avatar, username, position, support, type, created,
			content;
	/**
	 * imgs can arrive empty, as in the sample.
	 */
	public List<String> imgs;
}
