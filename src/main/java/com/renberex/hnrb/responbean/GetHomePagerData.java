package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Home page blocks: focus pictures, recommended, headlines, local news and the two specials.
 */
public class GetHomePagerData implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Each block is null when its key is absent, so check each one separately.
	 */
	public ArrayList<HomePagerData> jiaodiantu, tuiguang, toutiao, bendi, zhuanti, zhuanti_1;

	/**
	 * Static and Serializable so single items can travel in an Intent alone.
	 */
	public static class HomePagerData implements Serializable {
		private static final long serialVersionUID = 1L;
		public String thumb, title, catname, content_id, content_type, internal_type, internal_id, link_url, special_id;
		public int is_link, views, comment;
	}
}
