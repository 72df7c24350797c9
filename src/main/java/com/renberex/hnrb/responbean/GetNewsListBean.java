package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * This is a news list entry, also reused inside GetSearchDataBean. comment and views are ints,
 * while internal_id is a string.
 */
public class GetNewsListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * return array("code" => 200, msg => "列表", content => array(0 => array("content_id" => "", "title" => "标题", "list_type"
	 * => "动态栏目类型", "type_name" => "栏目类型名称", "thumb" => "缩略图", "brief" => "摘要", "created" => "创建时间", "catname" =>
	 * "分类名称", "comment" => "评论数量")));
	 */
	/**
	 * cat_id: 249 catname: 热点独家 list_type: 2 thumb: created: 1473584819 content_id: 2018 type_name: 动态专题 title:
	 * 6点22分！台风"莫兰蒂"赶超"希瓦" 登上今年"最强台风"的宝座！ brief: comment: 0 views: 17580
	 * 
	 * internal_id: 0 internal_type: 5 updated: 2016-05-13 13:44:32
	 */
	public String cat_id, catname, list_type, thumb, created, content_id, content_type, type_name, title, brief;
	public int comment, views;
	public String internal_id, internal_type, updated, link_url;
	/**
	 * timestamp is a 32-bit int, enough for epoch seconds until 2038.
	 */
	public int timestamp, is_link;
}
