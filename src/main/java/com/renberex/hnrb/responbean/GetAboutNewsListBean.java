package com.renberex.hnrb.responbean;

/**
 * One related article under a news detail page.
 */
public class GetAboutNewsListBean {
	public String title, link_url, content_type, content_id;
	/**
	 * is_link is an int flag; every other field arrives as text.
	 */
	public int is_link;
}
