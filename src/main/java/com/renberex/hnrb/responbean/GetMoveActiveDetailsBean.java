package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * Serializable lets activity details pass between screens. A change to the fields must keep
 * serialVersionUID in step.
 */
public class GetMoveActiveDetailsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 *  activity_id: 55 
	 * title: 《芈月传》小说签名赢大奖 
	 * thumb: 缩略图地址 
	 * brief: 活动介绍 www 
	 * start_time: 1475103600 
	 * end_time: 1475189400 
	 * type: 1 
	 * url: 活动页面地址 
	 * allow_comment: 1 
	 * created: 1474280337
	 * joined: 96
	 * remained： 剩余名额
	 * is_joined：已经参与活动（0即使没有登录，也没参与） 
	 * comment：
	 */
	public String activity_id, title, brief, thumb, start_time, end_time, type, url, created;
	/**
	 * is_joined is 0 both when not logged in and when not joined, so 0 alone cannot tell login
	 * state.
	 */
	public int allow_comment, joined, remained, is_joined, comment;
}
