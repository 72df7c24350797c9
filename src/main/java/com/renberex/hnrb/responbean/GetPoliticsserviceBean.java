package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.List;

/**
 * This holds the banner plus the service entries.
 */
public class GetPoliticsserviceBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * banner: 横幅图片地址
	 * lists: array (
[0] => array ( 'name' => '机关温暖指数',  'logo' =>'logo',  'url' =>'链接地址', 'is_link'   => '1'', )[1] => array (  'name' => '机关温暖指数',  'logo' =>'logo',  'url' =>'链接地址', 'is_link'   => '1''  ) 
);
	 */
	public String banner; 
	public List<Politicsservice> lists;

	public static class Politicsservice implements Serializable {
		private static final long serialVersionUID = 1L;
		/**
		 * is_link is a string here but an int in the other beans.
		 */
		public String name, logo, url, is_link;
	}
}
