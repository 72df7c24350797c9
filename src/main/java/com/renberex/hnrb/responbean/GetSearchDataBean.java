/*
 * Search results: author entries plus title and content lists of GetNewsListBean records.
 */
package com.renberex.hnrb.responbean;

import java.util.ArrayList;

public class GetSearchDataBean {
	public ArrayList<GetAuthorMessage> author;
	public ArrayList<GetNewsListBean> title, content;

	public static class GetAuthorMessage {
		public String realname, avatar, author_id; 
	}

}
