package com.renberex.hnrb.responbean;

/**
 * Each entry is one of the user's own comments. Time is a string here, although the sample shows a
 * bare number.
 */
public class GetMineComments {

	/**
	 *  "comment_id": "35503",
        "content_id": "28706",
        "content_type": "2",
        "content": "，是全体湖南人民的期望和心声",
        "time": 1457337911,
        "title": "中央17个控辍保学督导组赴湖南就构建该领导体制负责机制提出要求",
        "cat_id": "224",
        "catname": "要闻",
        "type_name": "新闻稿件"
	 */

	public String comment_id;
	public String content_id;
	public String content_type;
	public String content;
	public String time;
	public String title;
	/**
	 * This field is not in the sample above it and is the link used when the item is shared.
	 */
	public String copyfrom; // 转载的 时候 就 用这个链接

}
