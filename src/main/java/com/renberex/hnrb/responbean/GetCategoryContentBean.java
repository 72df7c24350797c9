package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One column of an office page; its lists go to a page fragment through a Bundle.
 */
public class GetCategoryContentBean {
	public String catname;
	public ArrayList<CategoryData> lists;

	/**
	 * Only items must be Serializable, since just lists goes into the Bundle.
	 */
	public static class CategoryData implements Serializable {
		private static final long serialVersionUID = 1L;
		public String thumb, title, content_id;
		public int comment, views;
	}
}
