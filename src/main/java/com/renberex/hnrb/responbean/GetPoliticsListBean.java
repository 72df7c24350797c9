package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * tuijian holds the recommended categories shown under name.
 */
public class GetPoliticsListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 *  "name": "湖南建筑业发展十三五规划出炉", 
	 *  "tuijian": [{ 
	 *  "catname": "卫计委",
	 *  "cat_id": "3",
	 *   "ordered": "80",
	 *    "is_ordered": "1",
	 *    "url": "链接地址",
	 *    "thumb": "缩略图地址",
	 *    "brief": "sdzx" }]
	 */

	public String name;
	public List<PoliticsData> tuijian;

	public static class PoliticsData implements Serializable {
		private static final long serialVersionUID = 1L;
		public String catname, cat_id, thumb, brief, url;
		/**
		 * ordered and is_ordered arrive as strings in the sample and are read as ints.
		 */
		public int ordered, is_ordered;
	}
}
