/*
 * Serializable message: a title plus one nested content record holding text, type_id, content_type
 * and image strings.
 */
package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

public class GetUserMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * title: 院校名录 content: Array ( [content] => 各院校动态类 [type_id] => 232 [content_type] => 3 [imgs] =>
	 * Array ( ) )
	 */
	public String title;
	public UserContent content;

	public static class UserContent implements Serializable {
		private static final long serialVersionUID = 1L;
		public String content, type_id, content_type;
		/**
		 * Image entries are kept as strings; null unless assigned.
		 */
		public ArrayList<String> imgs;
	}
}
