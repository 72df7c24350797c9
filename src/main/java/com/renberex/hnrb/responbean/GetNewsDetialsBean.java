package com.renberex.hnrb.responbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * This is the article detail. editor is not in the sample, and zutu is a list of objects with its
 * own fields.
 */
public class GetNewsDetialsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * 
	 * 
msg: 
errcode: 
content: 结婚啦，跟自己喜欢的姑娘组建新的家庭~~~ 
cat_id: 226 
is_favor:
allow_comment: 127 
guanggao: Array 
(
	 [url] => 广告链接 
	 [thumb] => 广告图片地址 
	 [title] => 婚照 
) 

zutu: Array 
(
	 [0] => Array 
		( 
			[0] => 345916d72ac8b60b8af3be8ffbc4aa98 
			[1] => 5d9afb6a89c20c455c9b3d3eb5cde2a7 
			[2] => 644eed7626814592e08c0c4b3861fc81 
			[3] => 985e2257ade8e0fdc9cd216f01a6bb2c 
			[4] => c25b284dc0f7f3a4611aeba549925a05 
			[5] => dde9ade1770a1147ca0b73ad0d5ffc8b 
			[6] => f6db99be55ce95ee11bfa97a0cb23678 
		) 

) 

catname： 
support： 
copyfrom: 
form_url: 
url: 页面地址 
content_id: 72817 
comment: 
brief: 结婚啦，跟自己喜欢的姑娘组建新的家庭~~~ 
inputtime: 1473514980 
author: Array 
(
	 [0] => Array 
		( 
			[name] => 作者名 
			[author_id] => 53 
			[avatar] => 头像地址
			[type_name] => 个人认证
		) 

) 

title: 花开花落
	 */
	public String content, cat_id, catname, support, copyfrom,
			form_url, url, content_id, comment, brief, inputtime, editor, title;
	/**
	 * allow_comment is an int, and the sample shows 127.
	 */
	public int is_favor, allow_comment;
	public ArrayList<author> author;
	/**
	 * Each zutu item is one gallery picture. index and total give its position.
	 */
	public ArrayList<zutu> zutu;
	/**
	 * guanggao is a single object, not a list.
	 */
	public guanggao guanggao;

	public static class guanggao implements Serializable {
		private static final long serialVersionUID = 1L;
		public String url, thumb, title;
	}

	public static class zutu implements Serializable {
		private static final long serialVersionUID = 1L;
		public String title, brief, img, link;
		public int index, total;
	}

	public static class author implements Serializable {
		private static final long serialVersionUID = 1L;
		public String name, author_id, avatar, type_name;
	}
}
