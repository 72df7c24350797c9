/*
 * Holds a three-level tree. The outer object has a title, brief, thumb and url plus a list of
 * sections. Each section has a name, a cat_id and its own list of item records.
 */
package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

// 新闻专题
public class GetNewsSpecial {

	/**
	 * ------------品牌栏目: 
	 * ----title：名称
	 *  ----brief：简介
	 *  ----thumb:图片
	 * ---------lists：列表
	 * --------name：小标题
	 *  -------lists：子列表 
	 *  -------brief：子简介
	 *  -------cat_id：子专题id
	 */

	public String title, brief, thumb, url;
	/**
	 * Sections keep list order; the field stays null until assigned, since it has no initializer.
	 */
	public ArrayList<SpecialSubclass> lists;

	public static class SpecialSubclass implements Serializable {

		private static final long serialVersionUID = 1L;
		public String name;
		public ArrayList<SpecialSubclassTwo> lists;
		public String cat_id;

		/**
		 * Static nested, so items can be built without an enclosing section instance.
		 */
		public static class SpecialSubclassTwo implements Serializable {
			private static final long serialVersionUID = 1L;
			public String content_id;
			public String content_type;
			public String link_url;
			public int is_link;
			public String type_name;
			public String title;
			public String thumb;
			public String catname;
			public String created;
			public String updated;
			public String brief;
			public int views;
			public int comment;
			/**
			 * internal_id is an int here, while internal_type stays a string.
			 */
			public int internal_id;
			public String internal_type;


		}

	}

}
