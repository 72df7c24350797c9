package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This is a sidebar group whose children are its categories.
 */
public class GetNewsSideBarDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 *  name: 动态
	 * short_name: 专题 
	 * children: Array 
	 * ( 
	 * [0] => Array 
	 * ( 
	 * [cat_id] => 224 
	 * [catname] => 要闻
	 * [thumb] =>http://www.test.com/images/test.jpg 
	 * [list_type] => 1
	 * ) 	 
	 * )
	 */
	public String name, short_name;
	public ArrayList<children> children;

	/**
	 * The class name children matches the response key.
	 */
	public static class children implements Serializable {
		private static final long serialVersionUID = 1L;
		public String cat_id, catname, thumb, list_type;
	}
}
