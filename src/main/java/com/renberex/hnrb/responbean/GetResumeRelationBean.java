package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * typename has no underscore, unlike type_name in the other beans.
 */
public class GetResumeRelationBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 *  
	 * content_id: 73021 
	 * title: 彩虹旗举上天 
	 * description: 
	 * thumb: 缩略图地址 
	 * updated: 1471314935 
	 * created: 
	 * typename: 动态专题 
	 * views: 53 
	 * comment: 0
	 */
	public String content_id, title, description, thumb, updated, created, typename; 
	public int views, comment;
}
