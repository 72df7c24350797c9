package com.renberex.hnrb.responbean;

import java.io.Serializable;

/**
 * This is a list entry for activities. joined is declared but does not appear in the sample.
 */
public class GetMoveActiveListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 *  activity_id: 95 
	 * title: 2016印象湖南·留住乡愁创建文明家园故宫空间开放 
	 * thumb: 缩略图地址 
	 * type: 1 
	 * type_name: 热门活动 
	 * is_link: 1 
	 * link_url: test 
	 * start_hm: 07:30 
	 * start_md: 7月26日 
	 * remained: 8 
	 * holder: 主办方 
	 */
	public String activity_id, title, thumb, type_name, link_url, start_hm, start_md, holder;
	/**
	 * is_link is an int flag. The sample shows 1 when link_url should be opened.
	 */
	public int remained, is_link, joined;
}
